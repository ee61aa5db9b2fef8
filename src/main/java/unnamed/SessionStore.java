package unnamed;

import android.support.annotation.Nullable;

/**
 * What the local player's streaming session holds: the playback mode in force and when the licence
 * was last refreshed.
 */
public final class SessionStore {

    @Nullable
    volatile AccessPolicy.PlaybackMode playbackMode;
    /** SystemClock.elapsedRealtime() of the last licence refresh, 0 before the first. */
    volatile long lastRefresh;
}
