/*
 * ApiError for gateway PERMISSION replies, from ApiError.fromServerError.
 */
package unnamed;

public final class ResourceError extends ApiError {
    public ResourceError(String message) {
        super(message);
    }
}
