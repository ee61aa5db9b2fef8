/*
 * Six entry points into the login screens, each given the activity to show them in;
 * LoginFlowNavigator and WebFlowNavigator implement it.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public interface LoginNavigator {
    void showLogin(FragmentActivity fragmentActivity);

    void showAuth(FragmentActivity fragmentActivity);

    void showRegistration(FragmentActivity fragmentActivity);

    void showRecovery(FragmentActivity fragmentActivity);

    void showHelp(FragmentActivity fragmentActivity);

    void showTerms(FragmentActivity fragmentActivity);

}
