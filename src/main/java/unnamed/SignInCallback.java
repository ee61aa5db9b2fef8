package unnamed;

import android.support.annotation.NonNull;

/**
 * Actions of the sign-in form ({@link CredentialsFragment} in sign-in mode), handled by the login
 * activity.
 */
public interface SignInCallback {
    /** The sign-in button: logs in with the journey's credentials. */
    void onSignInClick();

    void onForgotPasswordClick();

    void onChangeLoginClick();

    /** Whether another sign-in journey can be offered. */
    boolean hasPrimaryJourney();

    @NonNull
    CharSequence getPrimaryLabel();

    /** Switches to the other sign-in journey. */
    void onPrimaryContinue();

    void goToSignUp();
}
