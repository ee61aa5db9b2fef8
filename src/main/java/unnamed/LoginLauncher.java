/*
 * Shows login screens as fragments and logs each display. showLoginFragment and showAuthFragment
 * differ only in the form type they log, registration or authentication. Both end in showFragment,
 * which runs the transaction, hides the keyboard and records the event.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

/**
 * Swaps login screens into R.id.login_fragment_location, where the login activity shows its welcome
 * screen. Each fragment class gets its own tag, so a repeated
 * request for a shown screen is ignored.
 */
public abstract class LoginLauncher {
    private static final String TAG = LoginLauncher.class.getCanonicalName();

    protected static void showLoginFragment(FragmentActivity activity, LoginBaseFragment fragment) {
        LoginLauncher.showFragment(activity, fragment,
                "loginFragment_" + fragment.getClass().getSimpleName(),
                UnloggedFormEventLog.FormType.registration);
    }

    private static void showFragment(@NonNull FragmentActivity activity, @NonNull LoginBaseFragment fragment, @NonNull String tag,
                                     UnloggedFormEventLog.FormType formName) {
        DebugLog.logInfo();
        // If a fragment is already present under the same tag, nothing below runs: no transaction,
        // no keyboard hiding and no logged event; the new fragment is simply dropped.
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

            fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.fade_out_fast,
                    R.anim.abc_slide_in_top, R.anim.fade_out_fast);

            fragmentTransaction.replace(R.id.login_fragment_location, fragment, tag);
            // commitAllowingStateLoss lets this run after the activity has saved its state, but
            // the change is lost if that saved state is restored.
            fragmentTransaction.commitAllowingStateLoss();

            Window window = activity.getWindow();
            // With no window, null is passed as the view to hide the keyboard from.
            View focusView = window != null ? window.getDecorView().getRootView() : null;
            CommonUtils.hideKeyboard(activity, focusView);

            // Records a display event for the form type through the application component's player
            // listener.
            BaseApplication.getApplicationComponent(activity).getPlayerListener().onTrackRemoved(new UnloggedFormEventLog(
                    UnloggedFormEventLog.FormAction.display, null, formName, null));
        }
    }

    private static void showAuthFragment(FragmentActivity activity, LoginBaseFragment fragment) {
        LoginLauncher.showFragment(activity, fragment,
                "loginFragment_" + fragment.getClass().getSimpleName(),
                UnloggedFormEventLog.FormType.authentication);
    }

    protected void showLogin(FragmentActivity activity) {
        // Login, auth and registration are logged as authentication forms; recovery goes through
        // showLoginFragment and is logged as registration.
        LoginLauncher.showAuthFragment(activity, new LoginFragment());
    }

    protected void showAuth(FragmentActivity activity) {
        LoginLauncher.showAuthFragment(activity, new AuthFragment());
    }

    protected void showRegistration(FragmentActivity activity) {
        LoginLauncher.showAuthFragment(activity, new RegistrationFragment());
    }

    public void showRecovery(FragmentActivity activity) {
        LoginLauncher.showLoginFragment(activity, new RecoveryFragment());
    }
}
