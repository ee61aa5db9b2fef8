/*
 * Return the argument unchanged when it is non-null and otherwise throw NullPointerException, with
 * the given message in the second form, so a check fits inside an expression.
 */
package unnamed;

public final class NullChecks {

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        } else {
            return value;
        }
    }
}
