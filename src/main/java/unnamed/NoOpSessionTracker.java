/*
 * Null-object tracker: every lifecycle and tracking call returns at once, so callers need no check
 * on whether tracking is on.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The tracker when single-instance playback is off: tracks nothing and sends nothing.
 */
public final class NoOpSessionTracker implements SessionTracker {
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void setTrackingId(@Nullable String host) {
    }

    @Override
    public final void startTracking(@Nullable String userId, @NonNull DeviceInfo device, @Nullable String sessionId) {
    }

    /**
     * Returns false, so the caller sees the message was not sent.
     */
    @Override
    public final boolean send(@NonNull LiveMessage message) {
        return false;
    }
}
