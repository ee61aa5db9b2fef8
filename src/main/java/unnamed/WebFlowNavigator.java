/*
 * Login navigator that shows login, auth, registration and recovery as fragments through
 * LoginLauncher, but sends help and terms to a web page instead.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public final class WebFlowNavigator extends LoginLauncher implements LoginNavigator {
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
        // Appends the current language as a lang query parameter to AppStartup.registerUrl; the
        // activity argument is not used.
        String baseUrl = AppStartup.registerUrl;
        AppStartup.openUrl(baseUrl + "?lang=" + CurrentLanguageHolder.getInstance().language, true);
    }

    @Override
    public final void showTerms(FragmentActivity activity) {
        // Terms open the same page as help.
        showHelp(activity);
    }
}
