/*
 * Unlinks an account without sending any parameters and reads success from the boolean "results"
 * of the reply. It is not cancelable, uses retry level 6, and its other overrides return fixed
 * values.
 */
package unnamed;

import org.json.JSONObject;

public final class UnlinkTwitterAccountRequest extends AuthenticatedApiRequest {

    public UnlinkTwitterAccountRequest(StateEvent event, MediaInfo2 info) {
        super(event, info, RetryPolicy.RETRY_LEVEL_6);
    }

    @Override
    public final String getMethodName() {
        return "twitter_unlinkAccount";
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 19078;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final void resetState() {

    }

    @Override
    public final void onCancelled() {

    }

    @Override
    public final boolean handleFailure(SpongeResult result) {
        return false;
    }

    @Override
    public final String[] getRequiredKeys() {
        return new String[0];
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
    public final boolean handleResponse(JSONObject r) {
        // A missing "results", or one that is neither a boolean nor a "true"/"false" string,
        // counts as failure.
        return r.optBoolean("results", false);
    }
}
