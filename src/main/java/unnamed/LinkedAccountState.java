package unnamed;

/**
 * Whether the signed-in user has linked one social account (Facebook, Google or Twitter); the
 * login answer sets it. One instance per network sits in AppContainer.
 */
public final class LinkedAccountState {
    private volatile boolean linked = false;

    public final void setLinked(boolean linked) {
        this.linked = linked;
    }

    public final boolean isLinked() {
        return linked;
    }
}
