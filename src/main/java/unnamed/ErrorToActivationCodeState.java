package unnamed;

import io.reactivex.functions.Function;

/**
 * Turns a failed phone code request into a done {@link ActivationCodeState} carrying the error
 * (the text of the phone error the server named).
 */
public final class ErrorToActivationCodeState implements Function<Throwable, ActivationCodeState> {
    private final LoginFlowController controller;

    public ErrorToActivationCodeState(LoginFlowController controller) {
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
