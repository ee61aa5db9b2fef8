/*
 * Sends a subscriber id and an operator id as a JSON body and passes the integer "results" of the
 * reply back through payload. handleResponse succeeds only when that field reads as an integer.
 * Failures and any other reply return false and leave payload untouched, and the remaining
 * overrides return fixed settings.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivationRequest extends AuthenticatedApiRequest {

    private static final String TAG = CheckActivationRequest.class.getCanonicalName();

    public CheckActivationRequest(StateEvent event, MediaInfo2 info, String subscriberId, String operatorId) {
        super(event, info, RetryPolicy.RETRY_LEVEL_0);
        JSONObject object = new JSONObject();
        try {
            object.accumulate("SUBSCRIBER_ID", subscriberId);
            object.accumulate("OPERATOR_ID", operatorId);
        } catch (JSONException e) {
            // tant pis..
        }
        // The body is serialized after both fields are added, or partly filled if accumulate
        // threw.
        requestBody = object.toString();
    }

    @Override
    public final boolean handleResponse(JSONObject r) {
        new StringBuilder("executeCallbackSuccess res : ").append(r);
        DebugLog.debug();
        try {
            int res = r.getInt("results");
            // The value is wrapped in a one-element array, so {"results": 2} gives a payload of
            // {2}; no "error" field is checked here.
            payload = new Object[]{res};
        } catch (JSONException e) {
            // A missing or non-numeric "results", such as true, ends here without setting payload.
            return false;
        }
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult result) {
        DebugLog.debug();
        return false;
    }

    @Override
    public final boolean isSilent() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "operator_associationjourney_checkActivation";
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 4611;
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
}
