/*
 * Immutable outcome of validating one field: a Status plus an optional message and extra string,
 * with value equality over all three.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class ValidationResult {

    @Nullable
    public final CharSequence message;
    @Nullable
    public final String extra;
    @NonNull
    final Status status;

    public ValidationResult(@NonNull Status status, @Nullable CharSequence message) {
        this(status, message, null);
    }

    public ValidationResult(@NonNull Status status, @Nullable CharSequence message, @Nullable String extra) {
        this.status = status;
        this.message = message;
        this.extra = extra;
    }

    public final boolean hasExtra() {
        // An empty extra string counts as no extra, the same as null.
        return !TextUtils.isEmpty(this.extra);
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValidationResult)) {
            return false;
        }

        ValidationResult that = (ValidationResult) o;
        if (this.status != that.status) {
            return false;
        }
        // Message and extra each match when both are null or both are equal.
        if (this.message != null) {
            if (!this.message.equals(that.message)) {
                return false;
            }
        } else if (that.message != null) {
            return false;
        }

        if (this.extra != null) {
            return this.extra.equals(that.extra);
        } else {
            return that.extra == null;
        }
    }

    public final int hashCode() {
        // Hashes status, message and extra in the order that equals checks them.
        int result = this.status.hashCode();
        result = 31 * result + (this.message != null ? this.message.hashCode() : 0);
        result = 31 * result + (this.extra != null ? this.extra.hashCode() : 0);
        return result;
    }

    /**
     * UNKNOWN marks a result not yet computed; ValidatedField.validate sets OK through TOO_LONG
     * but never ALREADY_USED or EXTENDED_ERROR.
     */
    public enum Status {
        UNKNOWN,
        OK,
        EMPTY,
        MALFORMED,
        MALFORMED_SECONDARY,
        TOO_SHORT,
        TOO_LONG,
        ALREADY_USED,
        EXTENDED_ERROR
    }
}
