package unnamed;

/**
 * A boolean a screen watches (a button enabled, a form valid). Starts false unless given.
 */
public final class BooleanState {

    private boolean value;

    public BooleanState() {
    }

    public BooleanState(boolean value) {
        this.value = value;
    }

    public final boolean get() {
        return value;
    }

    public final void set(boolean value) {
        this.value = value;
    }
}
