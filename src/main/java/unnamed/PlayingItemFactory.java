package unnamed;

import android.support.annotation.NonNull;

/**
 * Builds the {@link PlayingItem} of a queue item: title, artist name and album title as the three
 * lines, the item's cover, and the source it was queued from (or the track itself when the item
 * has no source).
 */
public final class PlayingItemFactory {

    private PlayingItemFactory() {
    }

    @NonNull
    public static PlayingItem create(int streamType, @NonNull QueueItem item, boolean explicit,
            AccessPolicy.PlaybackMode playbackMode, int playerState) {
        AnalyticsConstants source = item.getSource();
        DisplayItem media;
        if (source != null && source.getSourceType() != null) {
            media = new DisplayItem(source.getSourceType(), source.getSourceId());
        } else {
            media = new DisplayItem(AnalyticsConstants.AnalyticsKey.track, item.getId());
        }
        return new PlayingItem(item.getTitle(), item.getArtistName(), item.getAlbumTitle(), item.getCoverUrl(), media);
    }
}
