/*
 * Sends one legacy request at a time and routes its outcome: send enqueues the request with this
 * manager as callback, parseResponse reads the reply and fires success or failure, and
 * onRequestFailed and handleError react to each ApiError kind. The request field is shared by all
 * these methods and replaced on each send. Login errors clear the session and alert the user,
 * session-refresh errors re-authenticate on a background thread and resend, and maintenance errors
 * switch to offline mode. Other errors go to the request's own handleFailure. joinParams builds
 * the key under which secure responses are cached.
 */
package unnamed;

import com.garlemex.core.data.parser.JSONParsingException;

import deezer.android.app.DZMidlet;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager2 {
    private static final String TAG = RequestManager2.class.getCanonicalName();
    public BaseRequest request = null;

    /**
     * With required keys ["a","b"] and no authentication this gives "a", SEPARATOR, "b";
     * authenticated requests get "user", the session token and a separator in front. No keys means
     * null.
     */
    public static String joinParams(BaseRequest baseRequest) {
        String[] requiredKeys = baseRequest.getRequiredKeys();
        if (requiredKeys == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (baseRequest.isAuthenticated()) {
            stringBuffer.append("user").append(RestPath.SEPARATOR).append(SessionManager2.getSessionToken()).append(RestPath.SEPARATOR);
        }
        int length = requiredKeys.length;
        for (int i = 0; i < length; i++) {
            stringBuffer.append(requiredKeys[i]).append(i + 1 == length ? "" : RestPath.SEPARATOR);
        }
        return stringBuffer.toString();
    }

    /**
     * Needs a current request.
     */
    public final void cancelRequest() {
        DebugLog.debug();
        this.request.onCancelled();
        this.request.fireStart();
    }

    public final void send(BaseRequest baseRequest) {
        if (baseRequest != null) {
            int requestType;
            this.request = baseRequest;
            // Cancelable takes precedence over silent: type 1, then 4, otherwise 2.
            if (this.request.isCancelable()) {
                requestType = 1;
            } else if (this.request.isSilent()) {
                requestType = 4;
            } else {
                requestType = 2;
            }
            String url = this.request.getUrl();
            // A null or empty URL cancels instead of enqueuing.
            if (url == null || "".equals(url)) {
                cancelRequest();
            } else {
                LegacyApiRequest.enqueue(DZMidlet.instance, this.request.getPriority(), url, this.request.getJsonBody(), this, this.request.getResult(), RequestManager2.joinParams(this.request), requestType, this.request.isSecure(), this.request.getTimeout());
                baseRequest.status++;
            }
        }
    }

    /**
     * handleError has already fired failure or started a resend for these kinds, so returning
     * avoids a second failure event.
     */
    public final void onRequestFailed(SpongeResult error) {
        new StringBuilder("requestFailed : ").append(error);
        DebugLog.debug();
        handleError(error);
        if (this.request.error instanceof GenericError || this.request.error instanceof SoftError
                || this.request.error instanceof SoftRetryError || this.request.error instanceof SessionRefreshError) {
            return;
        }
        this.request.resetState();
        this.request.fireFailure();
    }

    /**
     * Only AuthenticatedApiRequest replies are parsed as JSON; other requests succeed when
     * isLoggedIn holds. Secure replies are then cached under the joinParams key. JSON or
     * null-pointer failures return false.
     */
    public final boolean parseResponse(InputStream inputStream) {
        try {
            byte[] responseBytes = CommonUtils.readBytes(inputStream, 2056);
            JSONObject json = null;
            if (this.request instanceof AuthenticatedApiRequest) {
                String responseText = new String(responseBytes);
                DebugLog.debug();
                try {
                    json = new JSONObject(responseText);
                } catch (JSONException e) {
                    new StringBuilder("ex :").append(e);
                    DebugLog.debug();
                    return false;
                }
                this.request.error = new ErrorResponseParser(json).parseError();
                if (this.request.error != null) {
                    this.request.error.setData(json.optJSONObject("payload"));
                    // An error found in the body goes through handleError with its "payload"
                    // object attached, and the response handler is skipped.
                    return handleError(this.request.error);
                }
                if (this.request.handleResponse(json)) {
                    this.request.fireSuccess();
                } else {
                    this.request.fireFailure();
                    // A rejected response returns before caching, so it is never stored.
                    return true;
                }
            } else if (this.request.isLoggedIn()) {
                this.request.fireSuccess();
            } else {
                this.request.fireFailure();
            }
            if (this.request.isSecure()) {
                byte[] transformedBytes = this.request.transformBytes(responseBytes, json);
                LegacyCacheManager.getInstance().put(this.request.getPriority(), RequestManager2.joinParams(this.request), transformedBytes);
            }
            return true;
        } catch (JSONParsingException e) {
            new StringBuilder("Parsing JSON Error in one request : ").append(this.request.getClass()).append(": ").append(e.getMessage());
            DebugLog.error();
            return false;
        } catch (NullPointerException e) {
            new StringBuilder("NullPointerException for request : ").append(this.request.getClass()).append(": ").append(e.getMessage());
            DebugLog.error();
            return false;
        }
    }

    private boolean handleError(SpongeResult error) {
        // A null argument keeps the error already on the request and handles that one instead.
        if (this.request.error == null || error != null) {
            this.request.error = error;
        } else {
            error = this.request.error;
        }
        // Session state is cleared and the user alerted; a 300 ms pause comes first.
        if (error instanceof LoginError) {
            SessionManager2.connectionFailed = true;
            SessionManager2.clearSessionFields();
            try {
                Thread.sleep(300L);
            } catch (Exception e) {
                // ignored
            }
            Dialogs.showAlert(FormattedText.of("title.login.error"), FormattedText.of("message.login.error"));
            return true;
        } else if (error instanceof SessionRefreshError) {
            // On a background thread: the gateway is blanked, the refresh flag cleared and user
            // data requested; only when credentials are logged does it authenticate and resend the
            // same request.
            new Thread() {
                @Override
                public final void run() {
                    AppServices.getSdkConfig().gateway = "";
                    LoginManager.clearRefreshRequired();
                    LoginManager.requestUserData();
                    if (UserStateUtils.logCredentials(SessionManager2.getCredentials())) {
                        LoginManager.authenticate(true, true);
                        RequestManager2.this.send(RequestManager2.this.request);
                    }
                }
            }.start();
            return true;
        } else if (error instanceof MaintenanceError) {
            AppStartup.setOfflineMode(true);
            return false;
        } else if (error instanceof GenericError) {
            this.request.resetState();
            this.request.fireFailure();
            return true;
        } else if ((error instanceof SoftError) || (error instanceof SoftRetryError)) {
            // The request's verdict is returned, but failure always fires afterwards.
            boolean handled = this.request.handleFailure(error);
            this.request.fireFailure();
            return handled;
        } else {
            return this.request.handleFailure(error);
        }
    }
}
