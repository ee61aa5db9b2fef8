/*
 * Process-wide observable that turns a data-set change into a refresh call. notifyChanged,
 * inherited from DataSetObservable, reaches the registered HandlerDataObserver, which posts an
 * empty message to the handler. handleMessage then calls the current RefreshListener on the
 * handler's thread. Listener, state and enabled are guarded by this object's lock, and state and
 * enabled are only stored and read back.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;

public final class RefreshNotifier extends DataSetObservable {
    private static RefreshNotifier instance;

    private RefreshListener listener;
    private HandlerDataObserver observer;
    private int state;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first calls getInstance. That thread needs a Looper, and onRefresh always runs there.
     */
    private final Handler handler = new Handler() {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    };
    private boolean enabled;

    public interface RefreshListener {
        void onRefresh();
    }

    final class HandlerDataObserver extends DataSetObserver {
        private Handler handler;

        public HandlerDataObserver(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void onChanged() {
            if (this.handler != null) {
                this.handler.sendEmptyMessage(0);
            }
        }
    }

    private RefreshNotifier() {
        this.observer = new HandlerDataObserver(this.handler);
        registerObserver(this.observer);
        this.state = -1;
        this.enabled = false;
    }

    /**
     * Lazy creation without locking. The first call should come from the thread whose Looper is to
     * deliver refreshes.
     */
    public static RefreshNotifier getInstance() {
        if (instance == null) {
            instance = new RefreshNotifier();
        }
        return instance;
    }

    protected final void setState(int newState) {
        synchronized (this) {
            this.state = newState;
        }
    }

    public final void setListener(RefreshListener newListener) {
        synchronized (this) {
            this.listener = newListener;
        }
    }

    public final void setEnabled(boolean enable) {
        synchronized (this) {
            if (this.enabled != enable) {
                this.enabled = enable;
            }
        }
    }

    public final int getState() {
        int currentState;
        synchronized (this) {
            currentState = this.state;
        }
        return currentState;
    }

    public final boolean isEnabled() {
        boolean currentlyEnabled;
        synchronized (this) {
            currentlyEnabled = this.enabled;
        }
        return currentlyEnabled;
    }

    /**
     * Clears only when the given listener is still the current one, so an older listener detaching
     * cannot remove a newer one.
     */
    public final void removeListener(RefreshListener refreshListener) {
        synchronized (this) {
            if (this.listener == refreshListener) {
                this.listener = null;
            }
        }
    }
}
