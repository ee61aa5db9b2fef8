/*
 * Runs a two-step Facebook login, first asking for read permissions and then for publish
 * permissions, and passes the resulting token on. Progress is kept in currentState, which moves
 * from idle to read to publish. The Activity is held only through a weak reference, so the handler
 * does not keep it alive. Activity results go to the callback manager; if it does not handle one,
 * or the Activity resumes, or retryLogin is called, the permission loop picks up where it stopped.
 * The token and user id go either to loginCallback or to a server login request whose callback
 * sets the saved login flag and tells each ContentListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.internal.e$b;
import com.facebook.login.m;
import com.facebook.login.m$1;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

public class FacebookLoginHandler extends WeakListenerRegistry implements FacebookResultCallback<com.facebook.login.o> {
    private static final String TAG = FacebookLoginHandler.class.getCanonicalName();
    /**
     * Every entry must be present in the current token's permissions before the loop moves past
     * the read step.
     */
    public static final String[] readPermissions = new String[]{"email", "user_birthday", "user_likes", "user_friends"};
    public static final String[] publishPermissions = new String[]{"publish_actions"};
    public LoginSession loginSession;
    private WeakReference<Activity> activityRef;
    private com.facebook.internal.e callbackManager;
    public LoginCallback loginCallback;
    /**
     * The three state values are compared with < and >=, so their order (idle 0, read 1, publish
     * 2) drives the loop; only currentState ever changes.
     */
    private int idleState = 0;
    private int readState = 1;
    private int publishState = 2;
    private int currentState;

    public interface LoginCallback {
         void onTokenReceived(String accessToken, String userId);
    }
    public FacebookLoginHandler(MediaInfo2 mediaInfo) {
        super(mediaInfo);
        this.currentState = this.idleState;
        this.loginSession = new LoginSession();
        this.callbackManager = new com.facebook.internal.e();
        m loginManager = m.a();
        com.facebook.internal.e callbackManager = this.callbackManager;
        if (!(callbackManager instanceof com.facebook.internal.e)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        // Registers a callback built from this handler in the callback manager's map, keyed by the
        // request code taken here.
        int requestCode = e$b.a.a();
        m$1 managerCallback = new m$1(loginManager, this);
        com.facebook.internal.u.a(managerCallback, "callback");
        callbackManager.a.put(requestCode, managerCallback);
    }

    private void requestGraphData(String aToken, String aUserId) {

        // A set loginCallback takes precedence: it receives the token and user id, and no server
        // request is sent.
        if (this.loginCallback != null) {
            this.loginCallback.onTokenReceived(aToken, aUserId);
            return;
        }
        FacebookLoginRequest apuRequest = new FacebookLoginRequest(new TokenRequestCallback(this), dispatcher, aUserId, aToken);
        RequestManager2 spongeRequestManager = new RequestManager2();
        spongeRequestManager.send(apuRequest);
    }


    final class TokenRequestCallback extends StateEvent {
        private LoginResult accessTokenResult;
        private LoginError loginResult;

        public TokenRequestCallback(StateObserver baseState) {
            super(baseState);
        }


        @Override
        protected final void createState(BaseRequest request) {
            String tag = FacebookLoginHandler.TAG;
            Logger.debug();
            // Reads a LoginError from the first payload element if there is one, then logs out
            // either way; createStateFor passes that error, or null when none was found, to each
            // listener.
            Object[] results = request.payload;
            if (results != null) {
                Object firstResult = results[0];
                if (firstResult != null && (firstResult instanceof LoginError)) {
                    this.loginResult = (LoginError) firstResult;
                }
            }
            FacebookLoginHandler.this.logout();
        }


        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            String tag = FacebookLoginHandler.TAG;
            Logger.debug();
            ((ContentListener) listener).onLoginFailed(loginResult);
        }


        @Override
        protected final void clearState(BaseRequest request) {
            // Success needs a LoginResult as the first payload element; it is kept for
            // clearStateFor and the saved login flag is set. A null payload or any other first
            // element logs out instead.
            Object[] results = request.payload;
            if (results != null) {
                Object firstResult = results[0];
                if (firstResult != null && (firstResult instanceof LoginResult)) {
                    this.accessTokenResult = (LoginResult) firstResult;
                    String tag = FacebookLoginHandler.TAG;
                    Logger.debug();
                    setAutoLogin(true);
                    return;
                }
                FacebookLoginHandler.this.logout();
                return;
            }
            FacebookLoginHandler.this.logout();
        }


        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            String tag = FacebookLoginHandler.TAG;
            new StringBuilder("sendSuccessToListener, listener : ").append(listener);
            Logger.debug();
            ((ContentListener) listener).onLoginSucceeded(accessTokenResult);
        }


        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }


        @Override
        protected final void beginCycle() {
        }
    }

    // Asks for the read permissions first, then for the publish permissions, and requests the graph data once both are granted.
    private void loginWithPermissions(Activity activity) {
        // Worked case with a token that already has both permission sets: state 0 moves to read
        // and the loop repeats, state 1 moves to publish and repeats, and state 2 requests the
        // graph data. When a set is missing, it is passed with the activity to m.a() and the
        // method returns; a later onActivityResult, onActivityResumed or retryLogin continues from
        // the saved state.
        while (true) {
            Logger.debug();
            // A collected or missing Activity ends the attempt and reports a failure with a null
            // error to listeners.
            if (activity == null) {
                notifyListenersCleared();
                return;
            }
            FacebookToken accessToken = FacebookToken.current();
            new StringBuilder("loginWithPermissions, token:").append(accessToken).append(", mCurrentState : ").append(this.currentState);
            Logger.debug();
            if (this.currentState < this.readState) {
                Logger.debug();
                this.currentState = this.readState;
                if (!(accessToken == null ? false : accessToken.permissions.containsAll(Arrays.asList(readPermissions)))) {
                    m.a().a(activity, Arrays.asList(readPermissions));
                    return;
                }
            } else if (accessToken == null || this.currentState >= this.publishState) {
                if (accessToken == null) {
                    Logger.warn();
                    m.a();
                    m.b();
                    notifyListenersCleared();
                    return;
                }
                Logger.debug();
                requestGraphData(accessToken.token, accessToken.userId);
                return;
            } else {
                Logger.debug();
                this.currentState = this.publishState;
                if (!(accessToken == null ? false : accessToken.permissions.containsAll(Arrays.asList(publishPermissions)))) {
                    m.a().b(activity, Arrays.asList(publishPermissions));
                    return;
                }
            }
            // Reads the Activity again from activityRef on each pass, so startLogin must set
            // activityRef before the loop runs.
            activity = this.activityRef.get();
        }
    }

    private void notifyListenersCleared() {
        // Only ContentListeners whose weak reference still holds an object are told, and the error
        // they get is always null.
        for (Map.Entry entry : this.listeners.entrySet()) {
            Listener listener = (Listener) ((WeakReference) entry.getValue()).get();
            if (listener != null && (listener instanceof ContentListener)) {
                ((ContentListener) listener).onLoginFailed((LoginError) null);
            }
        }
    }

    public final void clearActivity() {
        Logger.debug();
        if (this.activityRef != null) {
            this.activityRef.clear();
        }
        this.activityRef = null;
    }

    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        new StringBuilder("onActivityResult, requestCode : ").append(requestCode).append(", resultCode :").append(resultCode);
        Logger.debug();
        boolean handled = this.callbackManager.onActivityResult(requestCode, resultCode, data);
        Logger.debug();
        // When the callback manager reports the result as unhandled and an Activity was set, the
        // permission loop takes its next step.
        if (!handled && this.activityRef != null) {
            loginWithPermissions(this.activityRef.get());
        }
    }

    public final void onLoginCancelled() {
        Logger.debug();
    }

    public final void onActivityResumed() {
        Logger.debug();
        if (this.activityRef != null) {
            loginWithPermissions(this.activityRef.get());
        }
    }

    public final void startLogin(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // Resetting to idle makes every new login start again from the read-permission step.
        this.currentState = this.idleState;
        loginWithPermissions(activity);
    }

    public final void addListener(ContentListener contentListener) {
        super.addListener(contentListener);
    }

    public final void setAutoLogin(boolean logged) {
        this.loginSession.setLoggedIn(logged);
    }

    public final void logout() {
        // Clears the saved login flag and sends onLoggedOut to each live ContentListener; any
        // exception is logged and ends the notifications early.
        try {
            m.a();
            m.b();
            setAutoLogin(false);
            for (Map.Entry entry : this.listeners.entrySet()) {
                Listener listener = (Listener) ((WeakReference) entry.getValue()).get();
                if (listener != null && (listener instanceof ContentListener)) {
                    ((ContentListener) listener).onLoggedOut();
                }
            }
        } catch (final Exception e) {
            Logger.error();
        }
    }

    public final void removeListener(ContentListener contentListener) {
        super.removeListener(contentListener);
    }

    public final void logOutRemote() {
        // Logs out locally before the server request is sent, so listeners get onLoggedOut at
        // once, and again if LogoutRequestCallback's clearStateFor runs.
        logout();
        final LogoutRequest logoutRequest = new LogoutRequest(new LogoutRequestCallback(this), dispatcher);
        new RequestManager2().send(logoutRequest);
    }

    final class LogoutRequestCallback extends StateEvent {
        public LogoutRequestCallback(StateObserver baseState) {
            super(baseState);
        }


        @Override
        protected final void createState(BaseRequest request) {

        }


        @Override
        protected final void clearState(BaseRequest request) {
            // Clears the saved login flag again; logout already cleared it before the request was
            // sent.
            setAutoLogin(false);
        }


        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }


        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            ((ContentListener) listener).onLogoutFailed();
        }


        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            ((ContentListener) listener).onLoggedOut();
        }


        @Override
        protected final void beginCycle() {
        }
    }

    public final void retryLogin() {
        Logger.debug();
        // Does nothing when no login was started or the Activity was dropped with clearActivity.
        if (this.activityRef != null) {
            loginWithPermissions(this.activityRef.get());
        }
    }
}
