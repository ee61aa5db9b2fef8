/*
 * Maps the session returned by a successful phone-code check to a finished activation state that
 * carries the session's ARL.
 */
package unnamed;

import io.reactivex.functions.Function;

/**
 * Turns the answer to a phone code check into a done {@link ActivationCodeState}.
 */
public final class SessionToActivationCodeState implements Function<UserSession, ActivationCodeState> {
    private final LoginFlowController controller;

    public SessionToActivationCodeState(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final ActivationCodeState apply(UserSession session) {
        // Every session yields status 1, no error, an empty message and done set, and only the ARL
        // comes from the session.
        ActivationCodeState state = new ActivationCodeState();
        state.status = 1;
        state.hasError = false;
        state.message = "";
        state.arl = session.mArl;
        state.done = true;
        return state;
    }
}
