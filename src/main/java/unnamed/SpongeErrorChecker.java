/*
 * Checks whether the first ServerError that ThrowableUtils.findCause finds across a list of sponge
 * exceptions has a given type; an empty list gives false.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.SpongeException;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.List;

public final class SpongeErrorChecker {

    @NonNull
    private final List<SpongeException> exceptions;

    public SpongeErrorChecker(@NonNull final SpongeExceptions exceptions) {
        this.exceptions = exceptions.getExceptions();
    }

    public final boolean hasErrorType(@NonNull ServerError.ErrorType type) {
        ServerError exception = null;
        // Stops at the first exception that yields a ServerError: if that one is USER_AUTH and a
        // later one is AUTH_REQUIRED, asking for AUTH_REQUIRED returns false.
        for (SpongeException e : exceptions) {
            exception = ThrowableUtils.findCause(e, ServerError.class);
            if (exception != null) {
                break;
            }
        }

        if (exception != null && exception.getType() == type) {
            return true;
        }
        return false;
    }

}
