/*
 * Turns the player's raw state and current queue item into a track-change or state-change
 * callback. This happens on any track event, on a type-2 shuffle event, or when refresh is called.
 * Only the track-change branch updates the remembered item.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DelayedPlaybackStateNotifier implements DelayedEventDispatcher.DelayListener {

    @NonNull
    DelayedEventDispatcher sessionState;
    private final MusicPlayer player;
    private final PlaybackStateNotifier.Callback callback;
    private PlayableTrack lastItem;

    public DelayedPlaybackStateNotifier(@NonNull MusicPlayer paramPlayer, @NonNull PlaybackStateNotifier.Callback paramCallback, @NonNull DelayedEventDispatcher paramDelayedEventDispatcher) {
        this.player = paramPlayer;
        this.callback = paramCallback;
        this.sessionState = paramDelayedEventDispatcher;
    }

    public final void refresh() {
        updateState();
    }

    /**
     * Player states 2 and 3 map to 1, states 5, 6 and 9 to 2, and states 7 and 8 to 0; any other
     * state maps to -1. Example: with A remembered and B current in state 5, onTrackChanged(A, B,
     * 2) fires and B is remembered. B in state 7 instead gives onStateChanged(B, 0) and keeps A.
     */
    public final void updateState() {
        QueueItem newItem = this.player.getCurrentItem();
        int state = -1;
        switch (this.player.getState()) {
            case 2:
            case 3:
                state = 1;
                break;
            case 5:
            case 6:
            case 9:
                state = 2;
                break;
            case 7:
            case 8:
                state = 0;
                break;
        }
        if ((!ObjectUtils.safeEquals(lastItem, newItem, true)) && ((state == 1) || (state == 2))) {
            callback.onTrackChanged(lastItem, newItem, state);
            lastItem = newItem;
            return;
        }
        callback.onStateChanged(newItem, state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ShuffleEvent shuffleEvent) {
        // Only shuffle event type 2 triggers a resync.
        switch (shuffleEvent.type) {
            default:
                return;
            case 2:
        }
        updateState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlayerTrackEvent paramPlaybackEvent) {
        updateState();
    }
}
