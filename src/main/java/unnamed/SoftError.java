/*
 * ApiError for ROAMING_NOT_ALLOWED; handleFailure runs, then failure fires.
 */
package unnamed;

public final class SoftError extends ApiError {
    public SoftError(String message) {
        super(message);
    }
}
