package unnamed;

/**
 * Whether a download (offline sync) run is going on for the signed-in user, as the service
 * container holds it (AppContainer.downloadState); logout turns it off.
 */
public final class SyncActivity {

    /** True while a download run is going on. */
    public volatile boolean active;
}
