package unnamed;

import android.support.annotation.NonNull;

/**
 * Combining of callbacks.
 */
public final class Predicates {

    private Predicates() {
    }

    /** One callback that hands the value to each of the given ones, in order. */
    @SafeVarargs
    @NonNull
    public static <T> io.reactivex.functions.Consumer<T> combine(@NonNull final io.reactivex.functions.Consumer<? super T>... consumers) {
        return new io.reactivex.functions.Consumer<T>() {
            @Override
            public void accept(T value) throws Exception {
                for (io.reactivex.functions.Consumer<? super T> consumer : consumers) {
                    consumer.accept(value);
                }
            }
        };
    }
}
