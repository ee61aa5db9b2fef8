package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Hands each phone codes state to the screens listening on the controller.
 */
public final class LoginFlowController$18 implements Consumer<PhoneCodesState> {
    private final LoginFlowController controller;

    public LoginFlowController$18(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(PhoneCodesState state) {
        controller.phoneCodesStates.onNext(state);
    }
}
