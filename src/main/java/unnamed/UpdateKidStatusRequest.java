/*
 * Sends whether the user is a kid and returns the outcome through payload: the boolean "results"
 * when a reply arrives, or the failure's title on an error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets whether the user is a kid or a grown up.
 */
public final class UpdateKidStatusRequest extends AuthenticatedApiRequest {

    public UpdateKidStatusRequest(StateEvent event, MediaInfo2 info, boolean isKid) {
        super(event, info, RetryPolicy.RETRY_LEVEL_0);
        setParams("IS_KID", isKid);
    }

    @Override
    public final boolean handleResponse(JSONObject r) {
        boolean res;
        try {
             // getBoolean also accepts "true"/"false" strings; any other value, or a missing
             // field, leads to false.
             res = r.getBoolean("results");
        } catch (JSONException e) {
            res = false;
        }
        payload = new Object[]{res};
        // Every reply counts as handled, even when results is false, so callers must read
        // payload[0] for the actual status.
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult result) {
        if (result != null) {
            // With a null result, payload keeps whatever it held before.
            payload = new Object[]{result.getTitle()};
        }
        return false;
    }

    @Override
    public final String getMethodName() {
        return "user_updateKidStatus";
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 5635;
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
    public final String[] getRequiredKeys() {
        return new String[0];
    }

    @Override
    public final void resetState() {

    }

    @Override
    public final void onCancelled() {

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
