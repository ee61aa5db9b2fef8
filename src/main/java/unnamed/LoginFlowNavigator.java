/*
 * Login navigator that shows every screen as a fragment: four through LoginLauncher's defaults,
 * and help and terms through showLoginFragment, which logs them under the registration form type.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public class LoginFlowNavigator extends LoginLauncher implements LoginNavigator {
    private static final String TAG = LoginFlowNavigator.class.getCanonicalName();

    @Override
    public final void showLogin(FragmentActivity activity) {
        super.showLogin(activity);
    }

    @Override
    public final void showAuth(FragmentActivity activity) {
        super.showAuth(activity);
    }

    @Override
    public final void showRegistration(FragmentActivity activity) {
        super.showRegistration(activity);
    }

    @Override
    public final void showRecovery(FragmentActivity activity) {
        super.showRecovery(activity);
    }

    @Override
    public final void showHelp(FragmentActivity activity) {
        // A new fragment is created on each call and dropped if a HelpFragment is already shown
        // under its tag.
        LoginLauncher.showLoginFragment(activity, new HelpFragment());
    }

    @Override
    public final void showTerms(FragmentActivity activity) {
        LoginLauncher.showLoginFragment(activity, new TermsFragment());
    }
}
