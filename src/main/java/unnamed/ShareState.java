package unnamed;

/**
 * Whether a share chooser started by the app is open: set when {@link ShareHelper} starts it
 * (request code 666), cleared when its result comes back to the activity.
 */
public final class ShareState {
    private volatile boolean active;

    public final void setActive(boolean active) {
        this.active = active;
    }
}
