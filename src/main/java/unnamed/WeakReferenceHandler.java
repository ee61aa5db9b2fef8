/*
 * Handler that holds its target weakly, so queued messages do not keep the target alive.
 * handleMessage passes each message to handleTargetMessage while the target exists, and falls back
 * to Handler's own handling when the target is gone or the subclass returns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> ref;

    public WeakReferenceHandler(@NonNull Looper looper, @NonNull T target) {
        super(looper);
        ref = new WeakReference<T>(target);
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's looper.
     */
    public WeakReferenceHandler(@NonNull T target) {
        this.ref = new WeakReference<T>(target);
    }

    /**
     * Return true to mark the message handled; the default false sends every message on to
     * Handler.
     */
    public boolean handleTargetMessage(@NonNull Message msg, @NonNull T target) {
        return false;
    }

    @Override
    public final void handleMessage(Message msg) {
        T reference = ref.get();
        boolean skipSupers = (reference != null) && handleTargetMessage(msg, reference);
        if (!skipSupers) {
            super.handleMessage(msg);
        }
    }
}
