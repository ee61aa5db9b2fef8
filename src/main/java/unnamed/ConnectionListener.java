package unnamed;

/**
 * Combines connect and disconnect callbacks with ones for triggers, actions and messages.
 */
public interface ConnectionListener extends Listener
{
    void onConnected();

    void onDisconnected();

    void onTrigger(OfferTrigger err);

    void onAction(ActionType type);

    void onMessage(String message);
}
