package unnamed;

import android.support.annotation.Nullable;

/**
 * The outcome of the telco operator detection shown on the login welcome screen: the message to
 * show the user about the operator offer, if any.
 */
public final class OperatorResult {
    @Nullable
    public final String message;

    public OperatorResult(@Nullable String message) {
        this.message = message;
    }
}
