package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * The tracker when single-instance playback is on: sends this instance's live messages (such as
 * {@link LimitMessage}) through the live messaging client while tracking runs. What other instances
 * send back reaches the app as {@link StreamEvent} on the given bus.
 */
public final class EventBusSessionTracker implements SessionTracker {
    @NonNull
    final Context context;
    @NonNull
    final EventBus eventBus;
    @Nullable
    private String host;
    @Nullable
    private String userId;
    private volatile boolean running;

    public EventBusSessionTracker(@NonNull Context context, @NonNull EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }

    @Override
    public final void start() {
        running = true;
    }

    @Override
    public final void stop() {
        running = false;
    }

    @Override
    public final void setTrackingId(@Nullable String host) {
        this.host = host;
    }

    /** Binds the live client's session to the user, then tracks. */
    @Override
    public final void startTracking(@Nullable String userId, @NonNull DeviceInfo device, @Nullable String sessionId) {
        this.userId = userId;
        AppGlobals.getAppState().liveClient.sessionInfo.userId = userId;
        running = true;
    }

    /** Nothing goes out while stopped, before a host is set, or without a user. */
    @Override
    public final boolean send(@NonNull LiveMessage message) {
        if (!running || host == null || userId == null) {
            return false;
        }
        new StringBuilder("Live message to ").append(host).append(": ").append(message.toJson().toString());
        DebugLog.debug();
        return AppGlobals.getAppState().liveClient.send(LiveEnvelope.wrap(message), new StringBuilder());
    }
}
