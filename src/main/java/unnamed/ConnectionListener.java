package unnamed;

/**
 * Listener of the licence manager: session updates, the result of a trial enable, and the
 * connect callbacks of a playlist access check.
 */
public interface ConnectionListener extends Listener
{
    void onConnected(String id);

    void onConnectFailed();

    void onTrialEnabled(OfferTrigger trigger);

    void onTrialEnableFailed();

    void onSessionUpdated(SessionState session);
}
