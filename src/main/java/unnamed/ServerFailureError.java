/*
 * ApiError for gateway REQUEST replies; no-argument form uses localized server-error text.
 */
package unnamed;

public final class ServerFailureError extends ApiError {
    public ServerFailureError() {
        super(FormattedText.of("message.error.server").toString());
    }

    public ServerFailureError(String message) {
        super(message);
    }
}
