package unnamed;

import android.support.annotation.NonNull;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Converts each element of a list with a converter into an array of the target type.
 */
public final class TypedArrayConverter<From, To> {

    @NonNull
    private final Class<To> type;
    @NonNull
    private final SimpleConverter<From, To> converter;

    public TypedArrayConverter(@NonNull Class<To> type, @NonNull SimpleConverter<From, To> converter) {
        this.type = type;
        this.converter = converter;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public final To[] toArray(@NonNull List<? extends From> items) {
        To[] result = (To[]) Array.newInstance(type, items.size());
        for (int i = 0; i < result.length; i++) {
            result[i] = converter.convert(items.get(i));
        }
        return result;
    }
}
