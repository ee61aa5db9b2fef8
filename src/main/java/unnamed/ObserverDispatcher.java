/*
 * Hands stored and pending items to listeners and recycles listener instances by class. obtain
 * takes a pooled listener of a class or creates one. dispatch gives that listener every stored
 * item at once, posts each pending item to the main thread, then posts the listener back to its
 * class's pool. add2 moves an item into the pending set. The item vectors are read and changed
 * under the object's lock, and handed-back listeners are pooled on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public final class ObserverDispatcher<T> {

    /**
     * Carries one pending item and its listener as the obj of a what-0 message.
     */
    final class PendingEvent {
        public Listener<T> listener;
        public T item;

        public PendingEvent(T item, Listener<T> listener) {
            this.item = item;
            this.listener = listener;
        }
    }

    public interface Listener<T> {
        void onEvent(T state);
    }

    /**
     * One pool per concrete listener class, keyed by the runtime class of the listeners handed
     * back, so obtain with that class gets them again.
     */
    private Hashtable<Class<? extends Listener<T>>, Vector<Listener<T>>> listenersByType;
    private Vector<T> items;
    private Vector<T> pendingItems;
    private Vector<T> itemsToRemove;
    private boolean dispatching;
    private Handler handler;

    /**
     * Reuses the oldest pooled instance, else creates one through the class's no-argument
     * constructor; returns null if that creation throws.
     */
    public final Listener<T> obtain(Class<? extends Listener<T>> type) {
        Vector<Listener<T>> v = getPool(type);
        if (v.size() > 0) {
            return v.remove(0);
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public final void dispatch(Listener<T> observer) {
        Vector<T> storedItems;
        Vector<T> pendingSnapshot;
        // Copies are taken under the lock so the listener runs outside it and a concurrent add2
        // cannot change the vectors being enumerated.
        synchronized (this) {
            dispatching = true;
            storedItems = new Vector<T>(items);
            pendingSnapshot = new Vector<T>(pendingItems);
        }
        for (Enumeration<T> e = storedItems.elements(); e.hasMoreElements(); ) {
            observer.onEvent(e.nextElement());
        }
        for (Enumeration<T> e = pendingSnapshot.elements(); e.hasMoreElements(); ) {
            PendingEvent ev = new PendingEvent(e.nextElement(), observer);
            handler.obtainMessage(0, ev).sendToTarget();
        }
        // Queued after the what-0 messages on the same main-thread handler, so the listener is
        // pooled only once its pending events have run.
        handler.obtainMessage(1, observer).sendToTarget();
        synchronized (this) {
            dispatching = false;
            for (Enumeration<T> e = itemsToRemove.elements(); e.hasMoreElements(); ) {
                T state = e.nextElement();
                items.remove(state);
                pendingItems.remove(state);
            }
        }
    }

    /**
     * Delivery moves from inline to posted: an item in items is removed and appended to
     * pendingItems once, and a repeat call leaves a single entry.
     */
    public final void add2(T state) {
        synchronized (this) {
            items.remove(state);
            if (!pendingItems.contains(state))
                pendingItems.add(state);
        }
    }

    final Vector<Listener<T>> getPool(Class<? extends Listener<T>> type) {
        Vector<Listener<T>> v = listenersByType.get(type);
        if (v == null) {
            v = new Vector<Listener<T>>();
            listenersByType.put(type, v);
        }
        return v;
    }

    public ObserverDispatcher() {
        super();
        this.listenersByType = new Hashtable<Class<? extends Listener<T>>, Vector<Listener<T>>>();
        this.items = new Vector<T>();
        this.pendingItems = new Vector<T>();
        this.itemsToRemove = new Vector<T>();
        this.dispatching = false;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == 0) {
                    PendingEvent ev = (PendingEvent) msg.obj;
                    ev.listener.onEvent(ev.item);
                } else if (msg.what == 1) {
                    // Return the dispatched listener to its pool.
                    Listener<T> o = (Listener<T>) msg.obj;
                    Class<Listener<T>> type = (Class<Listener<T>>) o.getClass();
                    getPool(type).add(o);
                }
            }
        };
    }
}
