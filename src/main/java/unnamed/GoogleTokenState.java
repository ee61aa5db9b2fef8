package unnamed;

import android.support.annotation.NonNull;

/**
 * Logs in with a Google account: sends the account's id and server auth code to the server and
 * tells the listening screen ({@link ContentListener}) the outcome, a {@link LoginResult} or a
 * {@link LoginError}.
 */
public final class GoogleTokenState extends WeakListenerRegistry {

    public GoogleTokenState(MediaInfo2 mediaInfo) {
        super(mediaInfo);
    }

    /** The screen told of the outcome of {@link #authenticate}. */
    public final void setListener(@NonNull ContentListener listener) {
        super.addListener(listener);
    }

    /**
     * @param userId   the Google account id
     * @param authCode the server auth code of the sign-in
     */
    public final void authenticate(String userId, String authCode) {
        new RequestManager2().send(new GooglePlusLoginRequest(new AuthEvent(this), dispatcher, authCode, userId));
    }

    /** Hands the request's payload (a LoginResult or a LoginError) to the listeners. */
    static final class AuthEvent extends StateEvent {
        AuthEvent(StateObserver observer) {
            super(observer);
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(BaseRequest request) {
        }

        @Override
        protected final void clearState(BaseRequest request) {
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            Object result = request.payload == null ? null : request.payload[0];
            ((ContentListener) listener).onLoginFailed(result instanceof LoginError ? (LoginError) result : null);
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            Object result = request.payload == null ? null : request.payload[0];
            if (result instanceof LoginResult) {
                ((ContentListener) listener).onLoginSucceeded((LoginResult) result);
            } else {
                ((ContentListener) listener).onLoginFailed(null);
            }
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }
    }
}
