package unnamed;

import android.database.DataSetObservable;
import android.support.annotation.NonNull;

/**
 * What the cast controller dialog shows of the player: the play button state and which controls
 * are enabled. The dialog computes it on player events and notifies its observers.
 */
public final class CastControlState extends DataSetObservable {

    @NonNull
    final PlayerManager player;

    /** 0 play offered, 1 button disabled (buffering), 2 pause offered. */
    int playState;
    boolean adPlaying;
    boolean prevEnabled;
    boolean nextEnabled;
    boolean controlsEnabled;
    boolean forwardEnabled;

    CastControlState(@NonNull PlayerManager player) {
        this.player = player;
    }

    /** Whether the playing entry is an advert. */
    final boolean isPlayingAd() {
        QueueItem track = player.getCurrentTrack();
        return track != null && track.isAdvert();
    }

    /** Whether the queue holds adverts. */
    final boolean hasAds() {
        for (QueueItem item : player.getQueue()) {
            if (item.isAdvert()) {
                return true;
            }
        }
        return false;
    }
}
