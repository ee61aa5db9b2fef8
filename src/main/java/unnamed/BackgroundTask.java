/*
 * Runs a unit of work as a Runnable, on whatever thread calls run(), and reports the outcome on
 * the main thread. The work happens in execute(). If it returns normally, a success callback is
 * posted. If it throws, postError posts an error callback instead. Both callbacks are held through
 * weak references and are checked against the cancelled flag again at delivery time. TaskOptions
 * carries the delay and callbacks that a subclass's build() passes to the constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BackgroundTask implements Runnable {
    /**
     * Every callback is delivered through this handler, so onSuccess and onError always run on the
     * main looper, whatever thread ran the task.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public long delayMillis;
    /**
     * Checked before execute() and again inside each posted delivery; setting it does not stop an
     * execute() already in progress, but it suppresses a callback still queued on the main thread.
     */
    public boolean cancelled;
    /**
     * Weak references mean the task does not keep the callback alive; if it has been collected by
     * delivery time, the result is dropped silently.
     */
    @Nullable private WeakReference<SuccessCallback> successCallback;
    @Nullable private WeakReference<ErrorCallback> errorCallback;

    protected BackgroundTask(TaskOptions builder) {
        delayMillis = builder.delayMillis;
        if (builder.successCallback != null) {
            successCallback = new WeakReference<>(builder.successCallback);
        }
        if (builder.errorCallback != null) {
            errorCallback = new WeakReference<>(builder.errorCallback);
        }
    }

    protected abstract void execute();

    public final void postError(final Exception exception) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || errorCallback == null) {
                    return;
                }
                ErrorCallback callback = errorCallback.get();
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }

    /**
     * Only a strictly positive delay counts, so 0 or a negative value means run immediately.
     */
    public final boolean isDelayed() {
        return delayMillis > 0;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        try {
            execute();

            // Reached only if execute() returned without throwing; any Exception goes to postError
            // instead, and Errors are not caught.
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled || successCallback == null) {
                        return;
                    }
                    SuccessCallback callback = successCallback.get();
                    if (callback != null) {
                        callback.onSuccess(BackgroundTask.this);
                    }
                }
            });
        } catch (Exception exception) {
            postError(exception);
        }
    }

    public interface SuccessCallback {
        void onSuccess(BackgroundTask task);
    }

    public interface ErrorCallback {
        void onError(Exception exception);
    }

    /**
     * What a task is built from: its delay and callbacks, and build() makes the task.
     */
    public abstract static class TaskOptions {
        public long delayMillis;
        public SuccessCallback successCallback;
        public ErrorCallback errorCallback;

        public abstract BackgroundTask build();
    }
}
