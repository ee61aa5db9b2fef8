package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The screens of a login activity seen as one: their {@link Controller} redraws the login screens
 * shown (welcome screen and forms).
 */
public final class AuthUiHelper {
    @NonNull
    private final FragmentActivity activity;
    @Nullable
    public final PhoneCallback listener;
    @Nullable
    public final SignInCallback callback;
    @NonNull
    private final Controller controller = new Controller();

    AuthUiHelper(@NonNull FragmentActivity activity, @Nullable PhoneCallback listener,
                 @Nullable SignInCallback callback) {
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @NonNull
    public final Controller getController() {
        return controller;
    }

    /** Redraws the login screens of the activity. */
    public final class Controller {
        public final void refresh() {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CredentialsFragment) {
                    ((CredentialsFragment) fragment).refresh();
                } else if (fragment instanceof LoginWelcomeFragment) {
                    ((LoginWelcomeFragment) fragment).refresh();
                }
            }
        }
    }
}
