package unnamed;

import io.reactivex.Observer;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

/**
 * Pairs a stream source with a separate CountedResult: subscribeActual forwards child to source.subscribe, and both count
 * getters delegate to counter.
 */
public final class CountedFlowable<T> extends Observable<T> implements CountedResult {

    @NonNull
    private Observable<T> source;
    @NonNull
    private final CountedResult counter;

    public CountedFlowable(@NonNull final Observable<T> source, @NonNull final CountedResult counter) {
        this.source = source;
        this.counter = counter;
    }

    @Override
    public final int getCount() {
        return counter.getCount();
    }

    @Override
    protected final void subscribeActual(final Observer<? super T> child) {
        source.subscribe(child);
    }

    @Override
    public final int getTotalCount() {
        return counter.getTotalCount();
    }
}
