package unnamed;

/**
 * Told when AdCoordinator has an ad ready for the home page (the name is the code's own).
 */
public interface AdCloseListener {
    void onClosed();
}
