package unnamed;

/**
 * Outcome of the activation checks: onActivationChecked passes the item id together with the
 * status the server gave.
 */
public interface NotificationListener extends Listener
{
    void onActivationFailed();

    void onCodeCheckFailed();

    void onCodeChecked();

    void onActivationChecked(String itemId, int status);
}
