/*
 * Listener contract for cast state changes, with the possible states and a no-op implementation.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface CastCallbacks {
    void onStateChanged(CastState castState, @NonNull String id);
    void onStateReset();

    public enum CastState {
        CAST_STATE_ROUTE_SELECTED,
        CAST_STATE_DISCONNECTED,
        CAST_STATE_CONNECTING,
        CAST_STATE_CONNECTED,
        CAST_STATE_DISCONNECTING
    }

    /**
     * Ignores both callbacks; use it where a CastCallbacks is required but no reaction is wanted.
     */
    final class NoOpCastCallbacks implements CastCallbacks {

        @Override
        public final void onStateReset() {
        }

        @Override
        public final void onStateChanged(CastState state, @NonNull String id) {
        }
    }
}
