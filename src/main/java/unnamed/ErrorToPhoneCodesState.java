package unnamed;

import io.reactivex.functions.Function;

/**
 * Turns a failed phone codes request into a done {@link PhoneCodesState} carrying the error.
 */
public final class ErrorToPhoneCodesState implements Function<Throwable, PhoneCodesState> {
    private final LoginFlowController controller;

    public ErrorToPhoneCodesState(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final PhoneCodesState apply(Throwable error) {
        PhoneCodesState state = new PhoneCodesState();
        state.status = 1;
        state.hasError = true;
        state.message = new PhoneError(ApiError.fromThrowable(error)).getTitle();
        return state;
    }
}
