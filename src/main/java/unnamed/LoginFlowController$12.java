package unnamed;

import io.reactivex.functions.Function;

/**
 * Turns a failed phone code request into a done {@link ActivationCodeState} carrying the error
 * (the text of the phone error the server named).
 */
public final class LoginFlowController$12 implements Function<Throwable, ActivationCodeState> {
    private final LoginFlowController controller;

    public LoginFlowController$12(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final ActivationCodeState apply(Throwable error) {
        ActivationCodeState state = new ActivationCodeState();
        state.status = 1;
        state.hasError = true;
        state.message = new PhoneError(ApiError.fromThrowable(error)).getTitle();
        return state;
    }
}
