package unnamed;

/**
 * Process-wide state that is not tied to the session: the live messaging client.
 */
public final class AppGlobals {
    private static final AppGlobals appState = new AppGlobals();

    public final LiveClient liveClient = new LiveClient();

    private AppGlobals() {
    }

    public static AppGlobals getAppState() {
        return appState;
    }
}
