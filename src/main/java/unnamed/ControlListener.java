package unnamed;

/**
 * Does not extend Listener, so it cannot be used where a Listener is required.
 */
public interface ControlListener
{

    void onStart();

    void onStop();
}
