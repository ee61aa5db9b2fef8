/*
 * Wraps another converter so that each result becomes a live stream. load and convert get the
 * delegate's result and hand it to withTimeout. withTimeout emits that result first, then reloads
 * from the delegate after changes to the tables named by lookupKeys. A first result that is a
 * CountedResult makes the stream a CountedFlowable. The cache key and cacheability are the
 * delegate's.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Wraps the results of the delegate converter in an {@link Observable} built on table changes. */
public final class TimedRetryConverter<T, Result> implements Converter {

    @NonNull
    final Converter<T, Result> delegate;
    @NonNull
    private CacheDatabase taskRunner;
    /**
     * Table names watched for changes, passed unchanged to observeTablesChanged.
     */
    @NonNull
    private String[] lookupKeys;

    /**
     * Private; instances come from of, which infers the type parameters.
     */
    private TimedRetryConverter(@NonNull final Converter<T, Result> delegate,
                                @NonNull final CacheDatabase taskRunner,
                                @NonNull final String... lookupKeys) {
        this.delegate = delegate;
        this.taskRunner = taskRunner;
        this.lookupKeys = lookupKeys;
    }

    @NonNull
    public static <T, Result> TimedRetryConverter<T, Result> of(final Converter<T, Result> delegate,
                                                               @NonNull final CacheDatabase taskRunner,
                                                               @NonNull final String... lookupKeys) {
        return new TimedRetryConverter<>(delegate, taskRunner, lookupKeys);
    }

    @NonNull
    private Observable<Result> withTimeout(final ParseContext context, final Result result) {
        // The given result is emitted first, then, once the tables of lookupKeys have stopped
        // changing for 50 ms, a fresh delegate load with threshold 0.
        final Observable<Result> observable = this.taskRunner.observeTablesChanged(this.lookupKeys)
                .debounce(50L, TimeUnit.MILLISECONDS)
                .map(new io.reactivex.functions.Function<Set<String>, Result>() {
                    @Override
                    public final Result apply(final Set<String> changedTables) {
                        // The set of changed tables is ignored; every settled change triggers the
                        // same full load with threshold 0.
                        return TimedRetryConverter.this.delegate.load(context, 0L);
                    }
                })
                .startWith(result);

        // For CountedResult results, the stream is wrapped in CountedFlowable so the count stays
        // available.
        if (result instanceof CountedResult) {
            // Only the first result is handed to CountedFlowable; reloads emitted later are not
            // passed to it separately.
            return new CountedFlowable<>(observable, (CountedResult) result);
        } else {
            return observable;
        }
    }

    @NonNull
    @Override
    public final Object load(final ParseContext criteria, final long threshold) {
        final Result result = this.delegate.load(criteria, threshold);
        // Reloads use a child of the criteria keyed by its own key, not the original criteria
        // object.
        return withTimeout(criteria.child(criteria.key), result);
    }

    @NonNull
    @Override
    public final Object convert(final Object object, final ParseContext criteria) {
        // The delegate is cast to the raw type so convert can take the untyped object.
        final Result result = (Result) ((Converter) this.delegate).convert(object, criteria);
        return withTimeout(criteria.child(criteria.key), result);
    }

    @Nullable
    @Override
    public final String cacheKey(final String key) {
        return this.delegate.cacheKey(key);
    }

    @Override
    public final boolean isCacheable() {
        return this.delegate.isCacheable();
    }
}
