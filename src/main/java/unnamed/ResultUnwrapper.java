package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For requests whose converter answers with a live stream of results (TimedRetryConverter: the
 * first result, then a fresh one each time its tables change): hands on the results of that
 * stream in place of the stream itself, for use with flatMap.
 */
public final class ResultUnwrapper<T> implements Function<Observable<T>, ObservableSource<T>> {

    @Override
    @NonNull
    public final ObservableSource<T> apply(@NonNull Observable<T> results) {
        return results;
    }
}
