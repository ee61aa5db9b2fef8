/*
 * Track card on the cover-card base. bind stores the track and draws its title and a localized
 * by-artist line. When this track is the player's current item, bind then maps the player's state
 * to the card's playing indicator. Every play event, from the button or not, goes to the
 * track-clicked callback. matches and toIdentifier both work on OfflineTrack; toIdentifier pairs
 * the track analytics key with the track id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class TrackRowViewHolder extends CoverCardViewHolder {

    private TrackCallbacks listener;
    private MusicPlayer callback;

    private TrackRowViewHolder(View view,
                               BitmapTransformation bitmapTransformation,
                               @NonNull TrackCallbacks trackCallbacks,
                               ItemsProvider itemsProvider,
                               MusicPlayer playbackQueue) {
        super(view,
              bitmapTransformation,
              itemsProvider,
              0);
        this.listener = trackCallbacks;
        this.callback = playbackQueue;
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater,
                                                ViewGroup parentView,
                                                TrackCallbacks trackCallbacks,
                                                ItemsProvider itemsProvider,
                                                MusicPlayer playbackQueue) {
        return new TrackRowViewHolder(inflater.inflate(R.layout.item_card_track,
                                                       parentView,
                                                       false),
                                      TransformationFactory.createDefaultCoverTransformation(inflater.getContext(),
                                                                                             false),
                                      trackCallbacks,
                                      itemsProvider,
                                      playbackQueue);
    }

    public final void bind(OfflineTrack offlineTrack) {
        int state;

        // Stored first, because onPlayRequested and matches read this.item.
        super.setItem(offlineTrack);
        bindWithoutDetail(offlineTrack.getTitle(),
                          FormattedText.of("word.by.x",
                                           new String[]{offlineTrack.getArtistName()}),
                          offlineTrack);
        // A null player or a different current track shows -1 and skips the state mapping.
        if (this.callback == null || !IdGenerator.isSameTrack(offlineTrack,
                                                              this.callback.getCurrentItem())) {
            setPlayingState(-1);
            return;
        }

        // Player state 0 maps to -1, 1 to 0 and 2 to 2, and any other value to -1. For example, a
        // player state of 1 gives the card 0.
        switch (this.callback.getState()) {
            case 0:
                state = -1;
                break;
            case 1:
                state = 0;
                break;
            case 2:
                state = 2;
                break;
            default:
                state = -1;
                break;
        }
        setPlayingState(state);
    }

    @Override
    protected final void onPlayRequested(boolean eventCameFromPlayButton) {
        // Both play sources are handled the same way, and nothing happens before bind.
        OfflineTrack track = (OfflineTrack)this.item;
        if (track != null) {
            this.listener.onTrackClicked(track);
        }
    }

    @Override
    public final boolean matches(@NonNull Object other) {
        OfflineTrack track = (OfflineTrack)this.item;
        if (track == null) {
            return false;
        }
        return track.matches(other);
    }

    @Override
    protected final int getPlaceholderRes() {
        return R.drawable.music;
    }

    @Override
    public final void setItem(Object o) {
        // setItem goes through bind, so the playing indicator is refreshed as well.
        bind((OfflineTrack)o);
    }

    @Override
    DisplayItem toIdentifier(Object o) {
        OfflineTrack offlineTrack = (OfflineTrack)o;
        return new DisplayItem(AnalyticsConstants.AnalyticsKey.track, offlineTrack.getId());
    }
}
