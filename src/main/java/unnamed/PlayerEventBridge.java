package unnamed;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries the local player's events (PlayerTrackEvent, PlayerEvent, ShuffleEvent, status reports)
 * to whoever listens on the event bus: the screens and the player's own state.
 */
public final class PlayerEventBridge {

    public static final String TAG = PlayerEventBridge.class.getSimpleName();

    @NonNull
    private final EventBus bus;

    public PlayerEventBridge(@NonNull EventBus bus) {
        this.bus = bus;
    }

    /** Posts an event of the given player. */
    public final void dispatch(@NonNull MusicPlayer player, @NonNull Object event) {
        bus.post(event);
    }

    public final void register(@NonNull Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public final void unregister(@NonNull Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
