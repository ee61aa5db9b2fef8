/*
 * Every send, execute and executeWithResult overload ends in subscribe. It builds one observer per
 * request, keeps it in the shared pending set, and runs the stream on the executor's io scheduler.
 * Outcomes arrive on the main thread, where enabled is checked. Each outcome goes to the plain
 * callback first and then to resultCallback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

/**
 * Sends requests through a {@link RequestExecutor} on its io scheduler and gives each outcome to
 * up to two callbacks, on the main thread (the callbacks tell the screens' listeners). While it is not enabled, or after
 * {@link #release()}, outcomes are dropped.
 */
public final class RequestSender {

    /**
     * This starts false, so nothing is delivered until a caller sets it; volatile makes a write
     * from any thread visible to the observers on the main thread.
     */
    public volatile boolean enabled;
    /**
     * Holds each observer whose request has not ended; observers leave on onComplete or onError,
     * and release disposes the rest at once.
     */
    @NonNull
    private final RequestExecutor executor;
    @NonNull
    private final CompositeDisposable pending = new CompositeDisposable();

    RequestSender(@NonNull RequestExecutor executor) {
        this.executor = executor;
    }

    public final <T> void send(@NonNull Repository<T> request, @Nullable RequestResultCallback<T> callback,
                               @Nullable RequestResultCallback<T> resultCallback) {
        subscribe(executor.execute(request), callback, resultCallback);
    }

    /** Sends the request and maps its result before handing it to the callbacks. */
    public final <T, R> void send(@NonNull Repository<T> request, @NonNull final SimpleConverter<T, R> mapper,
                                  @Nullable RequestResultCallback<R> callback,
                                  @Nullable RequestResultCallback<R> resultCallback) {
        // The mapper is applied before observeOn, so it runs on the thread that emits the result,
        // not the main thread; an exception it throws reaches onError like a request failure.
        subscribe(executor.execute(request).map(new Function<T, R>() {
            @Override
            public R apply(T value) {
                return mapper.convert(value);
            }
        }), callback, resultCallback);
    }

    public final <T> void execute(@NonNull Repository<T> request, @Nullable RequestResultCallback<T> callback,
                                  @Nullable RequestResultCallback<T> resultCallback) {
        // Takes the same path as send without a mapper; the execute and executeWithResult
        // overloads add no behaviour of their own.
        send(request, callback, resultCallback);
    }

    public final <T, R> void execute(@NonNull Repository<T> request, @NonNull SimpleConverter<T, R> mapper,
                                     @Nullable RequestResultCallback<R> callback,
                                     @Nullable RequestResultCallback<R> resultCallback) {
        send(request, mapper, callback, resultCallback);
    }

    public final <T> void executeWithResult(@NonNull Repository<T> request,
                                            @Nullable RequestResultCallback<T> callback,
                                            @Nullable RequestResultCallback<T> resultCallback) {
        send(request, callback, resultCallback);
    }

    /** Stops delivering outcomes and cancels the requests still running. */
    public final void release() {
        // Clearing enabled first drops any outcome already queued for the main thread; clear
        // disposes every pending observer but, unlike dispose, leaves the set usable for later
        // sends.
        enabled = false;
        pending.clear();
    }

    private <R> void subscribe(@NonNull Observable<R> results, @Nullable final RequestResultCallback<R> callback,
                               @Nullable final RequestResultCallback<R> resultCallback) {
        DisposableObserver<R> observer = new DisposableObserver<R>() {
            @Override
            public void onNext(R result) {
                // A dropped result leaves the observer in pending until the stream completes.
                if (!enabled) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Removed before the enabled check, so a failed request leaves pending even when
                // its error is dropped.
                pending.remove(this);
                if (!enabled) {
                    return;
                }
                SpongeExceptions errors = RequestExecutor.toSpongeExceptions(error);
                if (callback != null) {
                    callback.onError(errors);
                }
                if (resultCallback != null) {
                    resultCallback.onError(errors);
                }
            }

            @Override
            public void onComplete() {
                pending.remove(this);
            }
        };
        // Added before subscribing, so a stream that ends at once still finds its observer to
        // remove.
        pending.add(observer);
        // subscribeOn moves the executor's work to its io scheduler; observeOn hands every onNext,
        // onError and onComplete to the main thread.
        results.subscribeOn(executor.ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
