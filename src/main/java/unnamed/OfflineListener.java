package unnamed;

/**
 * Only start and stop callbacks, neither of which takes an argument.
 */
public interface OfflineListener extends Listener
{
    void onStart();

    void onStop();
}
