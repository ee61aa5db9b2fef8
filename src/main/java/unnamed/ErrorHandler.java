package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.coredata.exceptions.ServerError;

/**
 * Handles server errors.
 */
public interface ErrorHandler {

    /** Default error handler, simply re-throws the exception. */
    ErrorHandler RETHROW = new ErrorHandler() {
        // It is rethrown unchanged. Since handle declares no throws, ServerError must be
        // unchecked.
        @Override
        public final void handle(@NonNull final ServerError error) {
            throw error;
        }
    };

    /**
     * Handle the error.
     * @param error the error that occurred.
     */
    void handle(@NonNull final ServerError error);

}
