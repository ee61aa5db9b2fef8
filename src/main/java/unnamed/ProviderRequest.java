package unnamed;

import android.app.Activity;

/**
 * The activities of the app's screens that the start needs: the platform's answer
 * (Platform.getProviderRequest) to which screen opens for a logged-in user, which for a user to
 * log in, and which activities the application's activity tracker leaves alone.
 */
public interface ProviderRequest {

    /**
     * The screen a user with a session opens on.
     */
    Class<? extends Activity> getHomeActivity();

    /**
     * The screen a user without a session opens on.
     */
    Class<? extends Activity> getLoginActivity();

    /**
     * The app-update screen; it never triggers the blocked-version screen itself.
     */
    Class<? extends Activity> getUpdateActivity();

    /**
     * The launcher screen; it never triggers the blocked-version screen, and resuming it re-arms
     * the rights check for the next screen that resumes.
     */
    Class<? extends Activity> getLauncherActivity();
}
