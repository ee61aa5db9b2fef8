package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Keeps the ARL of a valid phone code as the credentials the user logs in with.
 */
public final class LoginFlowController$14 implements Consumer<UserSession> {
    private final LoginFlowController controller;

    public LoginFlowController$14(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(UserSession session) {
        if (session.mArl != null && !session.mArl.isEmpty()) {
            SessionManager2.getCredentials().arl = session.mArl;
        }
    }
}
