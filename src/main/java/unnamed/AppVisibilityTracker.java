/*
 * Keeps a count of started activities and tells weakly held BooleanListeners when the app as a
 * whole turns visible or hidden. onActivityStarted raises the count at once and reports true only
 * on a hidden-to-visible change. decrementCounter lowers the count 600 ms later on the main looper
 * and reports false once the count falls to zero or below. Listeners live in a map keyed by
 * hashCode, and entries whose listener was collected are dropped during notification. The
 * constructor registers an AppLifecycleListener, and the field that holds it keeps that weak entry
 * alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class for determining whether the app is visible;
 * Keep track of app visibility, has no UI
 */

public class AppVisibilityTracker {

    /**
     * Set by getInstance on first use; the constructor is public, so other instances can still be
     * made.
     */
    private static AppVisibilityTracker instance = null;
    private static final String TAG = AppVisibilityTracker.class.getCanonicalName();
    Handler handler;
    /**
     * Keyed by listener hashCode, so adding the same listener twice keeps one entry, and two
     * listeners with equal hash codes overwrite each other.
     */
    protected ConcurrentHashMap<Integer, WeakReference<BooleanListener>> listeners;
    /**
     * Not clamped: more decrements than starts leave it negative, and later starts count up from
     * there.
     */
    private int visibilityCounter = 0;
    private boolean appVisible = false;

    private AppLifecycleListener lifecycleListener;

    public AppVisibilityTracker() {
        handler = new Handler(Looper.getMainLooper());

        this.listeners = new ConcurrentHashMap<Integer, WeakReference<BooleanListener>>();


        lifecycleListener = new AppLifecycleListener();

        // Add it here so that is not garbage collected
        this.addListener(lifecycleListener);
    }

    public static  AppVisibilityTracker getInstance() {
        if (instance == null) {
            instance = new AppVisibilityTracker();
        }
        return instance;
    }

    /**
     * Removing entries while iterating is allowed here because ConcurrentHashMap iterators never
     * throw ConcurrentModificationException.
     */
    private void notifyListeners(boolean b) {
        for (Map.Entry<Integer, WeakReference<BooleanListener>> item : listeners.entrySet()) {
            BooleanListener listener = item.getValue().get();
            if (null != listener) {
                listener.onChanged(b);
            } else {
                listeners.remove(item.getKey());
            }
        }
    }

    public final void addListener(BooleanListener listener) {
        WeakReference<BooleanListener> item = new WeakReference<>(listener);
        listeners.put(listener.hashCode(), item);
        new StringBuilder("addWeakRefDataManagerListener ").append(listener);
        DebugLog.logDebug();
    }

    /**
     * Example: with two activities started the count goes 1 (notify true) then 2 (no notify,
     * already visible).
     */
    public final void onActivityStarted() {
        synchronized (this) {
            visibilityCounter++;
            new StringBuilder("increment ").append(visibilityCounter);
            DebugLog.logDebug();
            if (!appVisible) {
                appVisible = true;
                notifyListeners(appVisible);
            }
            if (visibilityCounter <= 0) {
                DebugLog.logDebug();
            } else {
                DebugLog.logDebug();
            }

        }
    }


    /**
     * Removal is by hashCode, so any listener with an equal hash code is removed too; null is
     * ignored.
     */
    public final void removeListener(@Nullable BooleanListener listener) {
        new StringBuilder("removeDataManagerListener ").append(listener);
        DebugLog.logDebug();
        if (listener != null) {
            listeners.remove(listener.hashCode());
        }
    }


    /**
     * Decrement the visibility counter after a delay
     * if the counter is 0;
     * then the main application is currently in the background
     * if the counter is >= 1
     * then the main activity is in the foreground;
     */
    public final void decrementCounter() {

        synchronized (this) {
            // A start that arrives within the 600 ms raises the count before the decrement runs,
            // so listeners see no change: count 1, decrementCounter, start at 200 ms gives 2, and
            // the decrement at 600 ms leaves 1 and still visible.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (--visibilityCounter <= 0) {
                        DebugLog.logDebug();
                        if (appVisible) {
                            appVisible = false;
                            notifyListeners(appVisible);
                        }
                    } else {
                        DebugLog.logDebug();
                    }
                    new StringBuilder("decrement visibility counter ").append(visibilityCounter);
                    DebugLog.logDebug();
                }
            }, 600);
        }
    }

    /**
     * Checks to see whether the application is in view
     */
    public final boolean isAppVisible() {
        synchronized (this){
            new StringBuilder("isTheAppVisible ").append(appVisible);
            DebugLog.logDebug();

            return appVisible;
        }
    }
}
