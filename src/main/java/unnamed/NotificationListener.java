package unnamed;

/**
 * onCount passes a String together with the int badgeCount.
 */
public interface NotificationListener extends Listener
{
    void onStart();

    void onStop();

    void onClear();

    void onCount(String string, int badgeCount);
}
