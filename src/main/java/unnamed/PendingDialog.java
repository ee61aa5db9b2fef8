package unnamed;

/**
 * A queued dialog that waits for something before it may be shown; DialogActivity skips it while
 * state.pending is true.
 */
public class PendingDialog extends PopupDialog {
    public final State state = new State();

    public static final class State {
        public volatile boolean pending = true;
    }
}
