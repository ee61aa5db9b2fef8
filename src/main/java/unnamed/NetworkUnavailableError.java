/*
 * Built when a network exception reports no connectivity or forced offline mode.
 */
package unnamed;

public final class NetworkUnavailableError extends ApiError {
    public NetworkUnavailableError() {
        super(null);
    }
}
