package unnamed;

/**
 * Simple collection of helpers for {@link Boolean} type.
 */
public final class BooleanUtils {

    /**
     * Null yields defaultValue; otherwise unboxes, so no NullPointerException.
     */
    public static boolean unboxOrDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

}
