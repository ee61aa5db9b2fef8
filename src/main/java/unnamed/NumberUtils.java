package unnamed;

import android.support.annotation.Nullable;

/**
 * Helpers for boxed numbers that may be null.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The value, or the default when it is null. */
    public static int orDefault(@Nullable Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }
}
