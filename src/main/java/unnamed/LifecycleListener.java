package unnamed;

import android.support.annotation.NonNull;

/**
 * Follows the lifecycle of the activity it is added to (OnboardingHost.lifecycleListeners).
 */
public interface LifecycleListener {

    /** The activity starts. */
    void connectIfNeeded();

    /** The activity stops. */
    void disconnectIfConnected();

    /** The activity is destroyed; the listener is to leave it. */
    void detach(@NonNull OnboardingHost owner);
}
