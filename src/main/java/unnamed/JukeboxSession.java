package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

/**
 * The local player's streaming session: the playback mode the licence allows, and the licence
 * refresh asked for when the service is refused a stream. Refreshes run on the executor.
 */
public final class JukeboxSession {

    /** A refresh that is not forced waits this long after the previous one. */
    private static final long MIN_REFRESH_INTERVAL_MS = 60000L;

    @NonNull
    private final DbBackgroundExecutor executor;
    @NonNull
    private final SessionStore store;

    public JukeboxSession(@NonNull Context context, @NonNull DbBackgroundExecutor executor, @NonNull SessionStore store,
                          @NonNull QueueApi settings) {
        this.executor = executor;
        this.store = store;
    }

    public final void setPlaybackMode(@NonNull AccessPolicy.PlaybackMode mode) {
        store.playbackMode = mode;
    }

    /**
     * Reloads the licence in the background; returns false when a refresh ran less than a minute
     * ago and force is not set.
     */
    public final boolean refresh(boolean force) {
        long now = SystemClock.elapsedRealtime();
        if (!force && store.lastRefresh != 0L && now - store.lastRefresh < MIN_REFRESH_INTERVAL_MS) {
            return false;
        }
        store.lastRefresh = now;
        executor.execute(new Task<Licence>() {
            @Override
            public Licence compute() {
                SessionManager2.refreshNetworkStatus();
                return SessionManager2.getNetworkStatus();
            }

            @Override
            public void cleanup() {
            }

            @Override
            public int getCode() {
                return 0;
            }
        }, new TaskCallback<Licence>() {
            @Override
            public void onResult(Licence licence) {
                // The player hears of the new licence through the licence updates it follows.
                DebugLog.logDebug();
            }

            @Override
            public void onError(Task<Licence> task) {
                DebugLog.error();
            }
        });
        return true;
    }
}
