package unnamed;

/**
 * Tells the user why the local player refused to play a source.
 */
public interface OfflineNotifier {

    /** Whether a channel may be started instead of a source the licence does not allow. */
    boolean canStartFallback();

    /** The licence does not allow the source. */
    void showRestrictionMessage();

    /** There is no connection and the licence does not allow offline playback. */
    void showOfflineMessage();
}
