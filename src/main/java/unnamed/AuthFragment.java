package unnamed;

/**
 * The phone sign-in form, first step: the country and the phone number the SMS code is sent to.
 */
public final class AuthFragment extends PhoneStepFragment {

    @Override
    protected final boolean hasJourney() {
        return signInCallback() != null;
    }

    @Override
    protected final void onPhoneEntered() {
        signInCallback().onSignInClick();
    }
}
