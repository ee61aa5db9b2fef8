/*
 * ApiError for AUTH_REQUIRED; RequestManager2 re-authenticates and resends on it.
 */
package unnamed;

public final class SessionRefreshError extends ApiError {
    public SessionRefreshError(String message) {
        super(message);
    }
}
