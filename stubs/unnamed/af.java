package unnamed;

import android.util.Log;

/**
 * Stand-in for the answers kit's attribute validator (obfuscated name; outside SDK that can't be
 * had here). a is the maximum number of attributes of one event.
 */
public final class af {
    public final int a;
    private final int maxLength;

    public af(int maxAttributes, int maxLength) {
        this.a = maxAttributes;
        this.maxLength = maxLength;
    }

    /** True when the value is missing (the attribute is then skipped); name is for the log. */
    public final boolean a(Object value, String name) {
        if (value == null) {
            a(new NullPointerException(name + " must not be null"));
            return true;
        }
        return false;
    }

    /** The value cut to the maximum attribute length. */
    public final String a(String value) {
        if (value.length() > maxLength) {
            a(new IllegalArgumentException("String is too long, truncating to " + maxLength + " characters"));
            return value.substring(0, maxLength);
        }
        return value;
    }

    /** Logs an invalid attribute. */
    public final void a(RuntimeException problem) {
        Log.w("Answers", "Invalid user input detected", problem);
    }
}
