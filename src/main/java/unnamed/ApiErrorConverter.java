/*
 * Adapts ApiError.fromSpongeExceptions to SpongeResultFactory, so a failed request's exceptions
 * become one ApiError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

public final class ApiErrorConverter implements SpongeResultFactory {
    @Override 
    @NonNull 
    public final SpongeResult create(@NonNull SpongeExceptions exceptions) {
        return ApiError.fromSpongeExceptions(exceptions);
    }
}
