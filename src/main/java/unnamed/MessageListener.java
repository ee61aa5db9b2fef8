package unnamed;

import android.support.annotation.Nullable;

/**
 * Gets the messages meant for the login screen (e.g. the reason the user was logged out).
 */
public interface MessageListener extends Listener {
    void showErrorMessage(@Nullable String message);
}
