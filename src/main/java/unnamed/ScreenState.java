package unnamed;

/**
 * The state of a form screen as a number: 2 idle, 4 a request is running, 8 the last request
 * failed. The account presenters read {@link #state} and change it with {@link #setState}.
 */
public final class ScreenState {

    public int state;

    public ScreenState(int state) {
        this.state = state;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
