package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The session of the offline shuffle: the user's downloaded tracks in a random order, handed out
 * batch after batch. It plays from the files, so it asks nothing from the API.
 */
public final class ShuffleOfflineSession implements ChannelSession {

    static final int BATCH_SIZE = 25;

    @NonNull
    private final Observable<List<Track4>> offlineTracks;
    private List<Track4> shuffled;
    private int next;
    private boolean released;

    /** songs is not needed here: the downloaded tracks are held locally. */
    public ShuffleOfflineSession(@NonNull Channel2 channel, @NonNull SongsRepository songs,
                                 @NonNull Observable<List<Track4>> offlineTracks) {
        this.offlineTracks = offlineTracks;
    }

    @NonNull
    @Override
    public final Observable<List<Track4>> loadTracks() {
        if (released) {
            return Observable.just(Collections.<Track4>emptyList());
        }
        if (shuffled != null) {
            return Observable.just(nextBatch());
        }
        return offlineTracks.take(1).map(new Function<List<Track4>, List<Track4>>() {
            @Override
            public List<Track4> apply(List<Track4> tracks) {
                shuffled = new ArrayList<>(tracks);
                Collections.shuffle(shuffled);
                next = 0;
                return nextBatch();
            }
        });
    }

    @NonNull
    private List<Track4> nextBatch() {
        final int end = Math.min(shuffled.size(), next + BATCH_SIZE);
        final List<Track4> batch = new ArrayList<>(shuffled.subList(next, end));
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
        shuffled = null;
    }
}
