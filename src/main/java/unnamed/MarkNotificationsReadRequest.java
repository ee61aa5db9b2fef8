/*
 * Marks notifications as read through notification_markAsRead, sending the session token as
 * USER_ID and the ids string as NOTIF_IDS. Unlike the child calls, it reports itself as
 * authenticated. It is also silent and not cancelable, and it returns null for required keys.
 * Neither handler sets a payload: failure returns false and success returns true, and each only
 * logs.
 */
package unnamed;

import org.json.JSONObject;

public final class MarkNotificationsReadRequest extends AuthenticatedApiRequest {
    public MarkNotificationsReadRequest(StateEvent stateEvent, MediaInfo2 mediaInfo, String notifIds) {
        super(stateEvent, mediaInfo, RetryPolicy.RETRY_LEVEL_5);

        // The session token is read once at construction, so a token that changes later does not
        // reach this request.
        setParams("USER_ID", SessionManager2.getSessionToken(), "NOTIF_IDS", notifIds);
    }

    @Override
    public final String getMethodName() {
        return "notification_markAsRead";
    }

    @Override
    public final boolean handleFailure(SpongeResult spongeResult) {
        DebugLog.logDebug();
        return false;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        response.toString();
        DebugLog.logDebug();
        return true;
    }

    @Override
    public final boolean isAuthenticated() {
        return true;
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
        return 8197;
    }

    @Override
    public final String[] getRequiredKeys() {
        return null;
    }

    @Override
    public final void onCancelled() {
        DebugLog.logDebug();
    }

    @Override
    public final void resetState() {
        DebugLog.logDebug();
    }
}
