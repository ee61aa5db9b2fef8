package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Keeps this app instance known to the user's other instances over the live messaging service
 * (single-instance playback), see {@link EventBusSessionTracker}; {@link NoOpSessionTracker} when
 * that is off.
 */
public interface SessionTracker {
    void start();

    void stop();

    /** The messaging host to talk to. */
    void setTrackingId(@Nullable String host);

    void startTracking(@Nullable String userId, @NonNull DeviceInfo device, @Nullable String sessionId);

    /** @return whether the message went out */
    boolean send(@NonNull LiveMessage message);
}
