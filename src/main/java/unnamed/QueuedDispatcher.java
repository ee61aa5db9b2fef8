/*
 * Hands out queued items one at a time. processNext moves the head of pending into current and
 * posts onItemReady, or posts onQueueEmpty when pending is empty. Every callback goes through a
 * main-looper Handler, so subclasses handle it on the UI thread, and calling onFinished after each
 * item advances the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import java.util.LinkedList;
import java.util.Queue;

public abstract class QueuedDispatcher<T> {
    @NonNull
    T current;
    @NonNull
    Queue<T> pending = new LinkedList<>();
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    @UiThread
    protected abstract void onItemReady();

    protected abstract void onQueueEmpty();

    @CallSuper
    protected void onFinished() {
        processNext();
    }

    @CallSuper
    public final void processNext() {
        if (this.pending.size() == 0) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    QueuedDispatcher.this.onQueueEmpty();
                }
            });
            return;
        }
        // Assigned before posting, so current already holds the item when onItemReady runs.
        this.current = this.pending.remove();
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                QueuedDispatcher.this.onItemReady();
            }
        });
    }
}
