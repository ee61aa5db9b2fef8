package unnamed;

/**
 * Does not extend Listener, so it cannot be used where a Listener is required.
 */
public interface ControlListener
{

    /**
     * The ad state changed (AdManager.notifyAdListeners, first pass).
     */
    void onAdStateChanged();

    /**
     * Display ads are allowed now (second pass).
     */
    void onDisplayAdsEnabled();
}
