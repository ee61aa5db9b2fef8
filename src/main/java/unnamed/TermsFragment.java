package unnamed;

/**
 * The phone sign-up form, first step: the country and the phone number the SMS code is sent to.
 */
public final class TermsFragment extends PhoneStepFragment {

    @Override
    protected final boolean hasJourney() {
        return signUpCallback() != null;
    }

    @Override
    protected final void onPhoneEntered() {
        signUpCallback().onSecondarySignUpClick();
    }
}
