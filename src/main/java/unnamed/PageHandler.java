package unnamed;

/**
 * Told, on the main thread, what the app page in the web view reports through its script
 * bridge: the page is ready, or the page was closed.
 */
public interface PageHandler {
    void onReady();

    void onClosed();
}
