/*
 * Sends an OAuth token and secret plus a tracking id to link an account, and reads success from
 * the boolean "results" of the reply. The request is not cancelable, uses retry level 6, and its
 * other overrides return fixed values.
 */
package unnamed;

import org.json.JSONObject;

public final class LinkTwitterAccountRequest extends AuthenticatedApiRequest {

    public LinkTwitterAccountRequest(StateEvent event, MediaInfo2 info, String oauthToken, String oauthSecret) {
        super(event, info, RetryPolicy.RETRY_LEVEL_6);
        String distinctId = null;
        try {
            // The result is not used. If this call throws, getMobileTrackingId is skipped.
            AppServices.getCurrentSession();
            distinctId = UsageTracker.getMobileTrackingId();
        } catch (Exception e) {
            ErrorReporter.report("Problem while trying to get usage tracker before looking for distinctId");
        }
        setParams("OAUTH_TOKEN", oauthToken,
                "OAUTH_SECRET", oauthSecret,
                "mobile_tracking", distinctId);
    }

    @Override
    public final String getMethodName() {
        return "twitter_linkAccount";
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 18822;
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
        return null;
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
        // optBoolean treats a missing field, or a value that is neither a boolean nor a
        // "true"/"false" string, as false.
        return r.optBoolean("results", false);
    }
}
