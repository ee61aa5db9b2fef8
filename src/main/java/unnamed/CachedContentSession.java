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
    private final Observable<List<Track4>> cachedTracks;
    private List<Track4> tracks;
    private int next;
    private boolean released;

    /** songs is not needed here: the cached tracks are held locally. */
    public CachedContentSession(@NonNull Channel2 channel, @NonNull SongsRepository songs,
                                @NonNull Observable<List<Track4>> cachedTracks) {
        this.cachedTracks = cachedTracks;
    }

    @NonNull
    @Override
    public final Observable<List<Track4>> loadTracks() {
        if (released) {
            return Observable.just(Collections.<Track4>emptyList());
        }
        if (tracks != null) {
            return Observable.just(nextBatch());
        }
        return cachedTracks.take(1).map(new Function<List<Track4>, List<Track4>>() {
            @Override
            public List<Track4> apply(List<Track4> loaded) {
                tracks = new ArrayList<>(loaded);
                order(tracks);
                next = 0;
                return nextBatch();
            }
        });
    }

    /** Puts the loaded tracks in the order they are handed out; the cache's order by default. */
    void order(@NonNull List<Track4> loaded) {
    }

    @NonNull
    private List<Track4> nextBatch() {
        final int end = Math.min(tracks.size(), next + BATCH_SIZE);
        final List<Track4> batch = new ArrayList<>(tracks.subList(next, end));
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
