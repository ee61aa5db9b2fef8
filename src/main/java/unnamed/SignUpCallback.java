package unnamed;

import android.support.annotation.NonNull;

/**
 * Actions of the sign-up form ({@link CredentialsFragment} in sign-up mode), handled by the login
 * activity.
 */
public interface SignUpCallback {
    /** The sign-up button: creates the account with the journey's fields. */
    void onSecondarySignUpClick();

    void onSecondaryChangeClick();

    void onSecondaryForgotClick();

    /** Whether another sign-up journey can be offered. */
    boolean hasSecondaryJourney();

    @NonNull
    CharSequence getSecondaryLabel();

    /** Switches to the other sign-up journey. */
    void onSecondaryContinue();

    void openTermsAndConditions();

    void goToSignIn();

    /** Checks whether the typed e-mail can be used for a new account. */
    void lookupOperator(String email);
}
