/*
 * Sends an activation code and an operator id as a JSON request body and turns the reply into a
 * yes or no answer. The constructor builds the body once. handleResponse reads "results" first as
 * a number, then as a boolean, and fails if an "error" object is present. handleFailure always
 * returns false, and the other overrides return fixed settings: silent, cancelable, not secure, no
 * required keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivationCodeRequest extends AuthenticatedApiRequest {

    private static final String TAG = CheckActivationCodeRequest.class.getCanonicalName();

    public CheckActivationCodeRequest(StateEvent event, MediaInfo2 info, String code, String operatorId) {
        super(event, info, RetryPolicy.RETRY_LEVEL_0);
        JSONObject object = new JSONObject();
        try {
            object.accumulate("CODE", code);
            object.accumulate("OPERATOR_ID", operatorId);
        } catch (JSONException e) {
            // tant pis..
        }
        // If accumulate threw, the partly filled object is still serialized here, so the body may
        // lack a field.
        requestBody = object.toString();
    }

    @Override
    public final boolean handleResponse(JSONObject r) {
        new StringBuilder("executeCallbackSuccess res : ").append(r);
        DebugLog.debug();
        // optJSONObject gives null when "error" is absent or is not a JSON object, so only an
        // object-valued error blocks success.
        JSONObject error = r.optJSONObject("error");
        // "results" may come back either as a number or as a boolean
        try {
            // For example, {"results": 3} gives 3 > 0 and so true, while {"results": true} makes
            // getInt throw and falls through to getBoolean.
            int res = r.getInt("results");
            return error == null && res > 0;
        } catch (JSONException e) {
            try {
                boolean res = r.getBoolean("results");
                return error == null && res;
            } catch (JSONException e1) {
                // Reached when "results" is missing or is neither numeric nor boolean, such as
                // "yes".
                return false;
            }
        }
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
        return "operator_associationjourney_checkActivationCode";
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
