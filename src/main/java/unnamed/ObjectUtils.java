package unnamed;

public final class ObjectUtils {

    /**
     * Poor man's implementation of null-safe equality check.
     *
     * @param a     base object
     * @param b     object to be compared
     * @param equal result of comparison in case both a and b are null
     */
    public static boolean safeEquals(@SuppressWarnings("SameParameterValue") final Object a,
                                     @SuppressWarnings("SameParameterValue") final Object b,
                                     @SuppressWarnings("SameParameterValue") boolean equal) {
        // Both null returns equal, and one null returns false; the same non-null reference returns
        // true before equals is called.
        if (a == null && b == null) {
            return equal;
        } else if (a == b || a != null && a.equals(b)) {
            return true;
        }
        return false;
    }
}
