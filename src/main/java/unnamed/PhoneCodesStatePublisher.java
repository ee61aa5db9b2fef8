package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Hands each phone codes state to the screens listening on the controller.
 */
public final class PhoneCodesStatePublisher implements Consumer<PhoneCodesState> {
    private final LoginFlowController controller;

    public PhoneCodesStatePublisher(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(PhoneCodesState state) {
        controller.phoneCodesStates.onNext(state);
    }
}
