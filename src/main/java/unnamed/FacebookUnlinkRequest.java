/*
 * Request for facebook_unlinkAccount, retried per RETRY_LEVEL_1 and explicitly not silent. It sets
 * no parameters and declares itself non-cancelable, unauthenticated, not logged in and not secure.
 * Success depends only on the response's results flag, and an API error is always a failure.
 */
package unnamed;

import org.json.JSONObject;

public class FacebookUnlinkRequest extends AuthenticatedApiRequest {
    
    private static final String TAG = FacebookUnlinkRequest.class.getCanonicalName();

    public FacebookUnlinkRequest(StateEvent updateStateEvent, MediaInfo2 mediaInfos) {
        super(updateStateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_1);
        DebugLog.log();

        setSilent(false);
    }

    @Override
    public final int getPriority() {
        return 1153;
    }

    @Override
    public final String getMethodName() {
        return "facebook_unlinkAccount";
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final boolean isAuthenticated() {
        return false;
    }

    @Override
    public final boolean isLoggedIn() {
        return false;
    }

    @Override
    public final String[] getRequiredKeys() {
        // Returns null, where other requests in this package return an empty array.
        return null;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final void resetState() {
        DebugLog.log();
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        new StringBuilder("executeCallbackSuccess, response : ").append(response);
        DebugLog.log();

        // optBoolean gives false when results is missing or not a boolean, e.g. {} yields false
        // while {"results":true} yields true.
        return response.optBoolean("results", false);
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        // Nothing is stored from the error, so the payload is left as it was.
        return false;
    }

    @Override
    public final void onCancelled() {}
}
