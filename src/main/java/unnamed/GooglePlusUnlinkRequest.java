/*
 * Silent, cancelable request for googleplus_unlinkAccount with no parameters set and retry level
 * 0. Both handleResponse and handleFailure return true and store no payload, so the outcome these
 * methods report does not depend on the server reply.
 */
package unnamed;

import org.json.JSONObject;

public final class GooglePlusUnlinkRequest extends AuthenticatedApiRequest {

    public GooglePlusUnlinkRequest(StateEvent updateStateEvent, MediaInfo2 mediaInfos) {
        super(updateStateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_0);
    }

    @Override
    public final boolean isSilent() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 1665;
    }

    @Override
    public final String getMethodName() {
        return "googleplus_unlinkAccount";
    }

    @Override
    public final boolean isCancelable() {
        return true;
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
        // Null rather than an empty array.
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
        DebugLog.log();
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        // An API error is treated like a normal response: true is returned and nothing is stored.
        return true;
    }

    @Override
    public final void onCancelled() {
    }
}
