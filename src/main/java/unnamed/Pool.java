/*
 * Reuses instances through a concurrent queue: acquire takes a released item and resets it through
 * onAcquire, or creates a new one when the queue is empty, and release puts it back. The queue is
 * unbounded, so every released item is kept. StringBuilderPool empties builders before reuse.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A simple object pool which creates a new item
 * when the queue is empty.
 *
 * @param <T> type of the element
 */
public abstract class Pool<T> {

    private Queue<T> items = new ConcurrentLinkedQueue<>();

    public static final class StringBuilderPool extends Pool<StringBuilder> {

        @NonNull
        @Override
        public StringBuilder create() {
            return new StringBuilder();
        }

        @Override
        public void onAcquire(@NonNull final StringBuilder instance) {
            instance.setLength(0);
        }

    }

    @NonNull
    public final T acquire() {
        T item = items.poll();
        if (item == null) {
            // Newly created items skip onAcquire.
            item = create();
        } else {
            onAcquire(item);
        }
        return item;
    }

    @NonNull
    protected abstract T create();

    protected void onAcquire(@NonNull final T instance) {
    }

    public final void release(@NonNull final T item) {
        items.offer(item);
    }
}
