package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Keeps the ARL of a valid phone code as the credentials the user logs in with.
 */
public final class PhoneCodeArlKeeper implements Consumer<UserSession> {
    private final LoginFlowController controller;

    public PhoneCodeArlKeeper(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(UserSession session) {
        if (session.mArl != null && !session.mArl.isEmpty()) {
            SessionManager2.getCredentials().arl = session.mArl;
        }
    }
}
