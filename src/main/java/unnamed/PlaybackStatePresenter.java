/*
 * Keeps a listener told of RefreshNotifier's enabled flag as a 0 or 1 value. Player and battery
 * events change the flag and call notifyChanged. onRefresh and refreshCallback recompute the
 * value, report it along with the previous state, and store it back as the state.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PlaybackStatePresenter implements RefreshNotifier.RefreshListener {

    @NonNull
    public final io.reactivex.functions.Consumer<Boolean> refreshCallback = new io.reactivex.functions.Consumer<Boolean>() {

        // The emitted value is ignored; each emission just triggers refreshState.
        @Override
        public final void accept(Boolean isWorking) {
            refreshState();
        }
    };

    @Nullable
    public Disposable subscription;

    public RefreshNotifier playbackState = RefreshNotifier.getInstance();

    private StatusChangeListener listener;

    public interface StatusChangeListener {
        void onStatusChanged(int state, int size);
    }

    public PlaybackStatePresenter(StatusChangeListener listener) {
        this.listener = listener;
    }

    public final void refreshState() {
        // The listener gets the stored state before setState overwrites it, so it sees old and new
        // values: enabled with a stored 0 reports (0, 1) and then stores 1.
        int i = 0;
        if (playbackState.isEnabled()) {
            i = 1;
        }
        if (listener != null) {
            listener.onStatusChanged(playbackState.getState(), i);
        }
        playbackState.setState(i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(BatteryChangedEvent batteryChangedEvent) {
        // Any battery change disables the flag and always notifies, even if the flag was already
        // off.
        playbackState.setEnabled(false);
        playbackState.notifyChanged();
    }

    @SuppressLint("SwitchIntDef")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlayerTrackEvent playbackEvent) {
        switch (playbackEvent.type) {
            case 1:
                // Type 1 sets the flag to whether the event carries an item and notifies only on a
                // change, so an item arriving while already enabled does nothing; type 4 always
                // notifies; other types are ignored.
                boolean trackMode;
                if (playbackEvent.item != null) {
                    trackMode = true;
                } else {
                    trackMode = false;
                }
                Logger.debug();
                PlaybackInfo info = playbackEvent.info;
                // A new session resets PlayerPanelState before the enabled flag is updated.
                if (info != null && info.isNewSession) {
                    PlayerPanelState.reset();
                }
                if (playbackState.isEnabled() != trackMode) {
                    playbackState.setEnabled(trackMode);
                    playbackState.notifyChanged();
                    return;
                }
                return;
            case 4:
                playbackState.notifyChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRefresh() {
        refreshState();
    }
}
