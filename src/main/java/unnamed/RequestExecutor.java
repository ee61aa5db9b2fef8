package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.garlemex.core.sponge.exceptions.NetworkException;
import com.garlemex.core.sponge.exceptions.SpongeException;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs requests: reads the cache and/or asks the network as the request's {@link CachePolicy}
 * says, stores what the network answered through the request's converter, and hands the result
 * out as an Rx stream. Errors reach subscribers as {@link SpongeExceptions}.
 * <p>
 * Subclasses bind it to the cache loader, the HTTP fetcher and the persister.
 */
public abstract class RequestExecutor {

    /** Background scheduler for work on results. */
    @NonNull
    public final Scheduler scheduler = Schedulers.computation();
    /** Scheduler for requests (network and database). */
    @NonNull
    public final Scheduler ioScheduler = Schedulers.io();
    /** The main thread. */
    @NonNull
    public final Scheduler mainScheduler = AndroidSchedulers.mainThread();

    /**
     * A stream giving the request's result when subscribed to (nothing when the converter gives
     * no result), or failing with {@link SpongeExceptions}. It runs on the subscribing thread.
     */
    @NonNull
    public final <T> Observable<T> execute(@NonNull final Repository<T> request) {
        return Maybe.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return run(request);
            }
        }).toObservable().onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Throwable error) {
                return Observable.error(toSpongeExceptions(error));
            }
        });
    }

    /** A sender delivering results of this executor to callbacks. */
    @NonNull
    public final RequestSender create() {
        return new RequestSender(this);
    }

    @WorkerThread
    @Nullable
    final <T> T run(@NonNull Repository<T> request) {
        ParseContext context = request.createContext();
        prepare(request, context);

        CachePolicy policy = request.cachePolicy;
        Converter<ListParams, T> converter = request.getConverter();

        if (!policy.useNetwork) {
            return loadFromCache(request, context, policy.acceptStale);
        }

        boolean cacheReadable = request.useCache && !context.noCache && converter.isCacheable();
        if (cacheReadable && policy.readCacheFirst) {
            try {
                T cached = loadFromCache(request, context, policy.acceptStale);
                if (cached != null) {
                    return cached;
                }
            } catch (SpongeException nothingCached) {
                // Nothing usable is stored: ask the network
            }
        }

        int retries = request.maxRetries;
        while (true) {
            try {
                ListParams response = fetch(request);
                context.serverTimestamp = System.currentTimeMillis();
                return persist(request, response, context);
            } catch (NetworkException e) {
                if (e.isTimeOut() && retries > 0) {
                    retries--;
                    continue;
                }
                if (policy.fallbackToCache && converter.isCacheable()) {
                    try {
                        return loadFromCache(request, context, true);
                    } catch (SpongeException nothingCached) {
                        // Report the network error below
                    }
                }
                throw e;
            }
        }
    }

    /** Readies the request and its context before the cache or the network is used. */
    @WorkerThread
    protected abstract void prepare(@NonNull Repository<?> request, @NonNull ParseContext context);

    /**
     * Reads the result from the cache.
     *
     * @param anyAge true to accept a stored result however old it is
     */
    @WorkerThread
    @Nullable
    protected abstract <T> T loadFromCache(@NonNull Repository<T> request, @NonNull ParseContext context,
                                           boolean anyAge);

    /** Sends the request over the network. */
    @WorkerThread
    @NonNull
    protected abstract ListParams fetch(@NonNull Repository<?> request) throws NetworkException;

    /** Converts (and stores) the network response into the result. */
    @WorkerThread
    @Nullable
    protected abstract <T> T persist(@NonNull Repository<T> request, @NonNull ListParams response,
                                     @NonNull ParseContext context);

    @NonNull
    static SpongeExceptions toSpongeExceptions(@NonNull Throwable error) {
        if (error instanceof SpongeExceptions) {
            return (SpongeExceptions) error;
        }
        if (error instanceof SpongeException) {
            return SpongeExceptions.singleException((SpongeException) error);
        }
        return SpongeExceptions.singleException(new SpongeException(error.getMessage(), error));
    }
}
