package unnamed;

import android.support.annotation.Nullable;

/**
 * What the player is playing now, as shown by the cast controls and the notification: the three
 * text lines, the cover and the source (type and id) the item was played from. PlayerManager keeps
 * the last one published as currentItem.
 */
public final class PlayingItem {

    @Nullable
    public final String title;

    @Nullable
    public final String subtitle;

    @Nullable
    public final String description;

    @Nullable
    private final String coverUrl;

    /** The source played (album, playlist, radio ...); its type picks the page opened from the controls. */
    public final DisplayItem media;

    public PlayingItem(@Nullable String title, @Nullable String subtitle, @Nullable String description,
            @Nullable String coverUrl, DisplayItem media) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.coverUrl = coverUrl;
        this.media = media;
    }

    @Nullable
    public final String getCoverUrl() {
        return coverUrl;
    }
}
