/*
 * ApiError that makes RequestManager2 switch the app into offline mode.
 */
package unnamed;

public final class MaintenanceError extends ApiError {
    public MaintenanceError() {
        super(null);
    }

    public MaintenanceError(String message) {
        super(message);
    }
}
