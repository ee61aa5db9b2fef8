package unnamed;

/**
 * The phone sign-up form, second step: the code received by SMS, handed to the sign-up journey.
 */
public final class RecoveryFragment extends CodeStepFragment {

    @Override
    protected final boolean hasJourney() {
        return signUpCallback() != null;
    }

    @Override
    protected final void onCodeEntered() {
        signUpCallback().onSecondarySignUpClick();
    }

    @Override
    protected final void onChangeNumber() {
        signUpCallback().onSecondaryChangeClick();
    }

    @Override
    protected final void onResendCode() {
        signUpCallback().onSecondaryForgotClick();
    }
}
