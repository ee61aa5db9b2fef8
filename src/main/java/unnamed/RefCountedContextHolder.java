/*
 * Base task that holds its context weakly and counts cleanup calls; each cleanup increments the
 * count under a lock, and getCode reports it.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class RefCountedContextHolder<D> implements Task<D> {

    /**
     * Weak, so a pending task does not keep the context alive; get() can return null.
     */
    protected final WeakReference<Context> contextRef;

    private int refCount = 0;

    private final Object lock = new Object();

    public RefCountedContextHolder(Context context) {
        super();
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public final int getCode() {
        final int result;
        synchronized (lock) {
            result = refCount;
        }
        return result;
    }

    @Override
    public final void cleanup() {
        synchronized (lock) {
            refCount++;
        }
    }
}
