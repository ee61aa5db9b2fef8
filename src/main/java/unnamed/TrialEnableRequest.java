/*
 * Enables a trial through trial_enable, sending the offer trigger's origin value, with retry level
 * 6 and priority 0, and not silent. It needs no required keys and is non-cancelable,
 * unauthenticated and not secure. Success requires a true results flag; any API error is a failure
 * and stores nothing.
 */
package unnamed;

import org.json.JSONObject;

public class TrialEnableRequest extends AuthenticatedApiRequest {

    private static final String TAG = TrialEnableRequest.class.getCanonicalName();

    public TrialEnableRequest(StateEvent updateStateEvent, MediaInfo2 mediaInfos, OfferTrigger offerTrigger) {
        super(updateStateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_6);
        // offerTrigger and its origin must be non-null, because getValue is called while the
        // request is being constructed.
        setParams("origin", offerTrigger.origin.getValue());
        setSilent(false);
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final String getMethodName() {
        return "trial_enable";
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
    public final boolean isAuthenticated() {
        return false;
    }

    @Override
    public final String[] getRequiredKeys() {
        return new String[0];
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final void resetState() {}

    @Override
    public final boolean handleResponse(JSONObject response) {
        // A missing or non-boolean results field yields false.
        return response.optBoolean("results", false);
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        return false;
    }

    @Override
    public final void onCancelled() {}
}
