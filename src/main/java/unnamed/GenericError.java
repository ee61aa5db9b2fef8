/*
 * Catch-all ApiError; a null message makes getTitle show network-error text.
 */
package unnamed;

public final class GenericError extends ApiError {
    public GenericError(String message) {
        super(message);
    }
}
