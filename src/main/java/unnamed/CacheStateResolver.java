package unnamed;

import android.support.annotation.NonNull;

/**
 * Tells where a track's audio can be had from: 2 when it is a downloaded (offline) file, 1 when
 * its stream is in the cache, 0 when it has to be streamed.
 */
public final class CacheStateResolver {

    private CacheStateResolver() {
    }

    public static int resolve(@NonNull final PlayableTrack track) {
        if (track.isSourceOffline()) {
            return 2;
        }
        return track.isCached() ? 1 : 0;
    }
}
