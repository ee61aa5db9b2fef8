package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

/**
 * Bridges the request converters to Rx: lets a {@link SimpleConverter} map the results of an
 * Observable from {@link RequestExecutor#execute}.
 */
public final class ResultConverters {

    private ResultConverters() {
    }

    /** A function that hands each value to the converter and returns what it gives back. */
    @NonNull
    public static <From, To> Function<From, To> toFunction(@NonNull final SimpleConverter<From, To> converter) {
        return new Function<From, To>() {
            @Override
            public To apply(From value) {
                return converter.convert(value);
            }
        };
    }
}
