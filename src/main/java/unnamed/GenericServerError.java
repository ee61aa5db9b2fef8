/*
 * ApiError for gateway INVALID_DATA replies; logs a debug line when built.
 */
package unnamed;

public final class GenericServerError extends ApiError {
    public GenericServerError(String message) {
        super(message);
        DebugLog.debug();
    }
}
