package unnamed;

/**
 * Told when the list of telco operators offering a login starts and ends loading.
 */
public interface OperatorCallback {
    void onDownloadStarted();

    void onDownloadCompleted();
}
