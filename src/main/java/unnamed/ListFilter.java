package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the elements of a list that a condition accepts, in their order.
 */
public final class ListFilter {

    @NonNull
    private final SimpleConverter<Object, Boolean> condition;

    private ListFilter(@NonNull SimpleConverter<Object, Boolean> condition) {
        this.condition = condition;
    }

    @NonNull
    public static ListFilter of(@NonNull SimpleConverter<Object, Boolean> condition) {
        return new ListFilter(condition);
    }

    /** A new list of the accepted elements. */
    @NonNull
    public <T> List<T> filter(@NonNull List<T> items) {
        final List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (Boolean.TRUE.equals(condition.convert(item))) {
                kept.add(item);
            }
        }
        return kept;
    }
}
