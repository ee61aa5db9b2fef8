/*
 * ApiError for gateway NO_RESULT replies; message may be null.
 */
package unnamed;

public final class EmptyError extends ApiError {
    public EmptyError() {
        this(null);
    }

    public EmptyError(String message) {
        super(message);
    }
}
