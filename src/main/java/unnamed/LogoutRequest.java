/*
 * Describes the user_logout API call for the authenticated request base class. It fixes the call's
 * priority, retry level, security and login flags, and reduces the JSON answer to a single
 * boolean.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Logs the user out on the server. It is silent, not cancelable and succeeds when "results" is
 * true.
 */
public class LogoutRequest extends AuthenticatedApiRequest {

    public LogoutRequest(StateEvent updateStateEvent, MediaInfo2 mediaInfos) {
        super(updateStateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_1);
    }

    @Override
    public final int getPriority() {
        return 1025;
    }

    @Override
    public final String getMethodName() {
        return "user_logout";
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final boolean isAuthenticated() {
        return true;
    }

    @Override
    public final boolean isLoggedIn() {
        return true;
    }

    @Override
    public final String[] getRequiredKeys() {
        return null;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    /**
     * The request holds no fields of its own, so there is nothing to reset.
     */
    @Override
    public final void resetState() {
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        // optBoolean gives false when "results" is missing or holds neither a boolean nor a
        // "true"/"false" string.
        return response.optBoolean("results", false);
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        return false;
    }

    @Override
    public final void onCancelled() {
    }
}
