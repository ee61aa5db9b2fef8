package unnamed;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class will delay event handling to prevent unnecessary refreshes in case
 * events happen in sequence
 */
public final class DelayedEventDispatcher {

    @NonNull
    private final EventBus eventBus;

    @NonNull
    private final Handler handler;

    @Nullable
    DelayListener listener;

    @NonNull
    private final Runnable postRunnable;


    public DelayedEventDispatcher(@NonNull EventBus eventBus, @NonNull Handler handler) {
        this.eventBus = eventBus;
        this.handler = handler;
        this.postRunnable = new DispatchRunnable(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public final void onEventMainThread(final PlayerTrackEvent event) {
        // Each event cancels the pending post and re-posts it 200 ms later. A burst of events
        // therefore runs the callback once, 200 ms after the last one.
        handler.removeCallbacks(postRunnable);
        handler.postDelayed(postRunnable, 200L);
    }

    /**
     * Stops dispatcher in order to free resources
     */
    public final void stop() {
        // Also drops any pending post, so nothing fires after stop. The listener reference is
        // kept.
        eventBus.unregister(this);
        handler.removeCallbacks(postRunnable);
    }

    public final void start(@NonNull DelayListener listener) {
        // The listener is set before registering, so an event delivered right after registration
        // already finds it.
        this.listener = listener;
        eventBus.register(this);
    }

    /**
     * Told once a burst of events has settled.
     */
    public interface DelayListener {
        void refresh();
    }

    /**
     * Runs the delayed dispatch: refreshes the listener set by start, if any.
     */
    static final class DispatchRunnable implements Runnable {
        @NonNull
        private final DelayedEventDispatcher dispatcher;

        DispatchRunnable(@NonNull DelayedEventDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public final void run() {
            final DelayListener listener = dispatcher.listener;
            if (listener != null) {
                listener.refresh();
            }
        }
    }
}
