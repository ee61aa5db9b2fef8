/*
 * Sends user_createChild with a blog name, kid flag, sex and birthday at retry level 5, and
 * reports the outcome through the inherited payload array. A successful response leaves an empty
 * payload, and a failure that carries a result stores that result's title. The overrides mark the
 * call as silent, not cancelable and not authenticated, with a 15 second timeout and no required
 * keys.
 */
package unnamed;

import org.json.JSONObject;

public final class CreateChildRequest extends AuthenticatedApiRequest {
    public CreateChildRequest(StateEvent stateEvent, MediaInfo2 mediaInfo, String blogName, String birthday, String sex, Boolean isKid) {
        super(stateEvent, mediaInfo, RetryPolicy.RETRY_LEVEL_5);

        setParams("BLOG_NAME", blogName, "IS_KID", isKid, "SEX", sex, "BIRTHDAY", birthday);
    }

    @Override
    public final String getMethodName() {
        return "user_createChild";
    }

    @Override
    public final boolean handleFailure(SpongeResult spongeResult) {
        // With a null result the payload is left as it was, and false is returned either way.
        if (spongeResult != null) {
            payload = new Object[]{spongeResult.getTitle()};
        }
        return false;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        payload = new Object[0];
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
    public final int getTimeout()
    {
        return 15000;
    }

    @Override
    public final String[] getRequiredKeys() {
        return new String[0];
    }

    @Override
    public final void onCancelled()
    {}

    @Override
    public final void resetState()
    {}
}
