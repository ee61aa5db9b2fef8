package unnamed;

import android.support.annotation.NonNull;

/**
 * Pairs a stream source with a separate Countable2: a forwards child to source.b, and both count
 * getters delegate to counter.
 */
public final class CountedFlowable<T> extends Observable3<T> implements Countable2 {

    @NonNull
    private Observable3<T> source;
    @NonNull
    private final Countable2 counter;

    public CountedFlowable(@NonNull final Observable3<T> source, @NonNull final Countable2 counter) {
        this.source = source;
        this.counter = counter;
    }

    @Override
    public final int getCount() {
        return counter.getCount();
    }

    @Override
    protected final void a(final fmx<? super T> child) {
        source.b(child);
    }

    @Override
    public final int getTotalCount() {
        return counter.getTotalCount();
    }
}
