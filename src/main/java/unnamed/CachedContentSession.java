package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The session of the cached content: the tracks whose audio the player holds in its cache, handed
 * out batch after batch in the cache's order, so they play without the network.
 * {@link ShuffleOfflineSession} hands out the downloaded tracks the same way, in a random order.
 */
public class CachedContentSession implements ChannelSession {

    static final int BATCH_SIZE = 25;

    @NonNull
    private final Observable<List<PlayableTrack>> cachedTracks;
    private List<PlayableTrack> tracks;
    private int next;
    private boolean released;

    /** songs is not needed here: the cached tracks are held locally. */
    public CachedContentSession(@NonNull PlayableChannel channel, @NonNull SongsRepository songs,
                                @NonNull Observable<List<PlayableTrack>> cachedTracks) {
        this.cachedTracks = cachedTracks;
    }

    @NonNull
    @Override
    public final Observable<List<PlayableTrack>> loadTracks() {
        if (released) {
            return Observable.just(Collections.<PlayableTrack>emptyList());
        }
        if (tracks != null) {
            return Observable.just(nextBatch());
        }
        return cachedTracks.take(1).map(new Function<List<PlayableTrack>, List<PlayableTrack>>() {
            @Override
            public List<PlayableTrack> apply(List<PlayableTrack> loaded) {
                tracks = new ArrayList<>(loaded);
                order(tracks);
                next = 0;
                return nextBatch();
            }
        });
    }

    /** Puts the loaded tracks in the order they are handed out; the cache's order by default. */
    void order(@NonNull List<PlayableTrack> loaded) {
    }

    @NonNull
    private List<PlayableTrack> nextBatch() {
        final int end = Math.min(tracks.size(), next + BATCH_SIZE);
        final List<PlayableTrack> batch = new ArrayList<>(tracks.subList(next, end));
        next = end;
        return batch;
    }

    @Override
    public final int getConfig() {
        return BATCH_SIZE;
    }

    @Override
    public final void release() {
        released = true;
        tracks = null;
    }
}
