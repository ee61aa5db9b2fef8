package unnamed;

/**
 * Told each time a switch changes state.
 */
public interface SwitchListener {
    void onSwitchChanged(boolean checked);
}
