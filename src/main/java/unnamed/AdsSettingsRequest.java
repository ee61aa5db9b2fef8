package unnamed;

import org.json.JSONObject;

/**
 * Fetches the ad settings of the current user (opening, banner, native, audio and rewarded ad
 * rules, targeting parameters). Silent and not cancelable.
 */
public final class AdsSettingsRequest extends AuthenticatedApiRequest {

    public AdsSettingsRequest(StateEvent updateEventState, MediaInfo2 mediaInfos) {
        super(updateEventState, mediaInfos, RetryPolicy.RETRY_LEVEL_5);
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
        return "ads_getSettings";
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
        return true;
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

    /**
     * The payload holds the "results" object, or null when it is absent.
     */
    @Override
    public final boolean handleResponse(JSONObject response) {
        this.payload = new Object[]{response.optJSONObject("results")};
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        return false;
    }

    @Override
    public final void onCancelled() {
    }
}
