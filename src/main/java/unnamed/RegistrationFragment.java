package unnamed;

/**
 * The phone sign-in form, second step: the code received by SMS, handed to the sign-in journey.
 */
public final class RegistrationFragment extends CodeStepFragment {

    @Override
    protected final boolean hasJourney() {
        return signInCallback() != null;
    }

    @Override
    protected final void onCodeEntered() {
        signInCallback().onSignInClick();
    }

    @Override
    protected final void onChangeNumber() {
        signInCallback().onChangeLoginClick();
    }

    @Override
    protected final void onResendCode() {
        signInCallback().onForgotPasswordClick();
    }
}
