package unnamed;

/**
 * Only start and stop callbacks, neither of which takes an argument.
 */
public interface OfflineListener extends Listener
{
    /**
     * The sponsored track is ready.
     */
    void onReady();

    /**
     * No sponsored track could be had.
     */
    void onUnavailable();
}
