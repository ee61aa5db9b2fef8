/*
 * Fetches the user's notifications through notification_get and passes them on as the single
 * payload element. The session token goes as USER_ID, with START "0" and NB "-1". The call is
 * authenticated, silent and not cancelable, and failures return false without touching the
 * payload.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationsRequest extends AuthenticatedApiRequest {
    public NotificationsRequest(StateEvent stateEvent, MediaInfo2 mediaInfo) {
        super(stateEvent, mediaInfo, RetryPolicy.RETRY_LEVEL_5);

        setParams("USER_ID", SessionManager2.getSessionToken(), "START", "0", "NB", "-1");
    }

    @Override
    public final String getMethodName() {
        return "notification_get";
    }

    @Override
    public final boolean handleFailure(SpongeResult spongeResult) {
        return false;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        // The response must hold a "results" object with a "data" array. That array goes to
        // JsonListParser.parseNotifications, and its result becomes payload[0].
        JSONObject result = response.optJSONObject("results");
        JSONArray notifications = result.optJSONArray("data");

        payload = new Object[] {
                JsonListParser.parseNotifications(notifications)
        };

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
        return 7941;
    }

    @Override
    public final String[] getRequiredKeys() {
        return null;
    }

    @Override
    public final void onCancelled() {}

    @Override
    public final void resetState() {}
}
