package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its context and its target weakly, so pending messages keep
 * neither alive. A message that arrives once either is gone is left to Handler's default handling.
 *
 * @param <T> the type of the target handed to {@link #handleMessage(Context, Message, Object)}
 */
public abstract class ContextAwareHandler<T> extends Handler {

    private final WeakReference<Context> contextRef;
    private final WeakReference<T> targetRef;

    public ContextAwareHandler(@NonNull Context context, @NonNull T target) {
        super(context.getMainLooper());
        contextRef = new WeakReference<>(context);
        targetRef = new WeakReference<>(target);
    }

    /**
     * @return true when the message was handled
     */
    protected abstract boolean handleMessage(@NonNull Context context, @NonNull Message message, @NonNull Object data);

    @Override
    public final void handleMessage(Message msg) {
        Context context = contextRef.get();
        T target = targetRef.get();
        boolean handled = context != null && target != null && handleMessage(context, msg, target);
        if (!handled) {
            super.handleMessage(msg);
        }
    }
}
