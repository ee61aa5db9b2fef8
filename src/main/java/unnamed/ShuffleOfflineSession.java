package unnamed;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The session of the offline shuffle: the user's downloaded tracks in a random order, handed out
 * batch after batch. It plays from the files, so it asks nothing from the API.
 */
public final class ShuffleOfflineSession extends CachedContentSession {

    /** songs is not needed here: the downloaded tracks are held locally. */
    public ShuffleOfflineSession(@NonNull PlayableChannel channel, @NonNull SongsRepository songs,
                                 @NonNull Observable<List<PlayableTrack>> offlineTracks) {
        super(channel, songs, offlineTracks);
    }

    @Override
    final void order(@NonNull List<PlayableTrack> loaded) {
        Collections.shuffle(loaded);
    }
}
