package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

import io.reactivex.Observable;

/**
 * A channel being played: it loads the channel's tracks (from the API, the downloads or the cache)
 * batch after batch, as the player needs them.
 */
public interface ChannelSession {

    /** Loads the next batch of the channel's tracks; an empty list when there are no more. */
    @NonNull
    Observable<List<PlayableTrack>> loadTracks();

    /** How many tracks a batch of this session holds; a mix keeps this pace. */
    int getConfig();

    /** Drops what the session holds; it loads nothing after this. */
    void release();
}
