/*
 * Watches the player through the event bus and tells a Callback when the current queue item
 * changes or the playback state moves between 0, 1 and 2. Each event, and each start, maps to a
 * state and goes through dispatchState, which compares it with the remembered track and last
 * state. The constructor already dispatches once from the player's state, so the callback can fire
 * before start. Events arrive only between start and stop.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PlaybackStateNotifier {

    private final EventBus bus;
    private final Callback callback;
    @Nullable
    private PlayableTrack currentTrack;
    private int lastState;
    private final MusicPlayer player;

    @Deprecated
    public PlaybackStateNotifier(@NonNull MusicPlayer player, @NonNull Callback callback) {
        this(player, callback, EventBus.getDefault());
    }

    private PlaybackStateNotifier(@NonNull MusicPlayer player, @NonNull Callback callback, @NonNull EventBus bus) {
        this.player = player;
        this.callback = callback;
        this.bus = bus;
        updateStateFromPlayer();
    }

    /**
     * Registers only once. Each fresh registration resyncs from the player, because events posted
     * while stopped were not received.
     */
    public final void start() {
        if (!this.bus.isRegistered(this)) {
            this.bus.register(this);
            updateStateFromPlayer();
        }
    }

    public final void stop() {
        this.bus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ShuffleEvent shuffleEvent) {
        switch (shuffleEvent.type) {
            default:
                return;
            case 2:
        }
        updateStateFromPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlayerTrackEvent paramPlaybackEvent) {
        // Track event types 3 and 5 report state 1, type 4 reports state 2, and any other type is
        // ignored.
        switch (paramPlaybackEvent.type) {
            default:
                return;
            case 3:
                dispatchState(1);
                return;
            case 5:
                dispatchState(1);
                return;
            case 4:
        }
        dispatchState(2);
    }

    /**
     * A new non-null item takes priority: if it differs from the remembered track, only
     * onTrackChanged fires. Example: with A remembered in state 1, a type-4 event with B current
     * gives onTrackChanged(A, B, 2), and a second one with B changes nothing. A null item never
     * fires onTrackChanged, but it still replaces the remembered track.
     */
    private void dispatchState(int playbackState) {
        QueueItem currentQueueItem = this.player.getCurrentItem();
        if ((currentQueueItem != null) && (!currentQueueItem.equals(this.currentTrack))) {
            callback.onTrackChanged(this.currentTrack, currentQueueItem, playbackState);
        } else if (lastState != playbackState) {
            callback.onStateChanged(this.currentTrack, playbackState);
        }
        lastState = playbackState;
        currentTrack = currentQueueItem;
    }

    /**
     * Player states 2, 3, 7 and 8 map to 1, states 5 and 6 to 2, and any other state to 0.
     */
    private void updateStateFromPlayer() {
        int state = 0;
        switch (this.player.getState()) {
            case 2:
            case 3:
            case 7:
            case 8:
                state = 1;
                break;
            case 5:
            case 6:
                state = 2;
                break;
        }
        dispatchState(state);
    }

    /** Told when the current queue item or the playback state changes. */
    public interface Callback {

        void onTrackChanged(@Nullable PlayableTrack previousTrack, @NonNull QueueItem currentItem, int playbackState);

        void onStateChanged(@Nullable PlayableTrack currentTrack, int playbackState);
    }
}
