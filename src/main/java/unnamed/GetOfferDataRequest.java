/*
 * Silent request for appboy_getOfferData that sends the offer id as OFFER_KEY, with retry level 5
 * and priority 17413. On success the results object becomes the only payload element. On failure
 * the error title is stored instead and false is returned.
 */
package unnamed;

import org.json.JSONObject;

public final class GetOfferDataRequest extends AuthenticatedApiRequest {

    public GetOfferDataRequest(StateEvent updateEventState, MediaInfo2 mediaInfos, String offerId) {
        super(updateEventState, mediaInfos, RetryPolicy.RETRY_LEVEL_5);
        setParams("OFFER_KEY", offerId);
    }

    @Override
    public final boolean isSilent() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 17413;
    }

    @Override
    public final String getMethodName() {
        return "appboy_getOfferData";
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
    public final String[] getRequiredKeys() {
        return new String[0];
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        Object[] objArr = new Object[1];
        // optJSONObject yields null when results is missing or not an object, so the payload
        // element can be null even though true is returned.
        objArr[0] = response.optJSONObject("results");
        this.payload = objArr;
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        // Without an error object the payload is left as it was, but the call still fails.
        if (error != null) {
            Object[] objArr = new Object[1];
            objArr[0] = error.getTitle();
            this.payload = objArr;
        }
        return false;
    }

    @Override
    public final void onCancelled() {
    }
}
