/*
 * Sends user_deleteChild for one child id at retry level 5 and reports through the inherited
 * payload array. Success stores the whole response JSON as the only payload element, and a failure
 * that carries a result stores its title. The call is silent, not cancelable, not authenticated
 * and has no required keys; both handlers log a trace first.
 */
package unnamed;

import org.json.JSONObject;

public final class DeleteChildRequest extends AuthenticatedApiRequest {
    public DeleteChildRequest(StateEvent stateEvent, MediaInfo2 mediaInfo, String childId) {
        super(stateEvent, mediaInfo, RetryPolicy.RETRY_LEVEL_5);

        setParams("CHILD_ID", childId);
    }

    @Override
    public final String getMethodName() {
        return "user_deleteChild";
    }

    @Override
    public final boolean handleFailure(SpongeResult spongeResult) {
        DebugLog.logTrace();
        // A null result leaves the payload untouched, and the method still returns false.
        if (spongeResult != null) {
            payload = new Object[]{spongeResult.getTitle()};
        }
        return false;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        DebugLog.logTrace();
        payload = new Object[]{response};
        return true;
    }

    @Override
    public final boolean isAuthenticated() {
        return false;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final boolean isLoggedIn() {
        return false;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final boolean isSilent() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 5379;
    }

    @Override
    public final String[] getRequiredKeys() {
        return new String[0];
    }

    @Override
    public final void onCancelled() {}

    @Override
    public final void resetState() {}
}
