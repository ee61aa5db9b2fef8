/*
 * Handled like SoftError: request's handleFailure runs, then failure fires.
 */
package unnamed;

public final class SoftRetryError extends ApiError {
    public SoftRetryError(String message) {
        super(message);
    }
}
