package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Hands each phone code check state to the screens listening on the controller.
 */
public final class ActivationCodeStatePublisher implements Consumer<ActivationCodeState> {
    private final LoginFlowController controller;

    public ActivationCodeStatePublisher(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(ActivationCodeState state) {
        controller.activationCodeStates.onNext(state);
    }
}
