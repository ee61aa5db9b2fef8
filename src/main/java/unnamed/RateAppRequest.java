/*
 * Sends an app rating with type, context and feedback text. Unlike the requests built on
 * SpongeRequest, it implements the response hooks itself. A success stores the whole response as
 * the only payload element and returns true. A failure returns false without setting payload.
 */
package unnamed;

import org.json.JSONObject;

public final class RateAppRequest extends AuthenticatedApiRequest {
    public RateAppRequest(final StateEvent response, final MediaInfo2 mediaInfo,
            final CharSequence type, final CharSequence context, final CharSequence feedback) {
        super(response, mediaInfo, RetryPolicy.RETRY_LEVEL_6);
        // Arguments alternate between parameter name and value, so the three CharSequence values
        // travel under CONTEXT, FEEDBACK and TYPE.
        setParams("CONTEXT", context, "FEEDBACK", feedback, "TYPE", type);
        // The base class's silent flag is set to false here because this class does not override
        // isSilent.
        setSilent(false);
    }

    @Override
    public final String getMethodName() {
        return "apprating_rate";
    }

    @Override
    public final boolean handleResponse(JSONObject res) {
        this.payload = new Object[] { res };
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        return false;
    }

    @Override
    public final void resetState() {
        //Nothing to do in this implementation
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final int getPriority() {
        // Fixed priority value passed to the request queue. Its scale is defined outside this
        // class.
        return 8453;
    }

    @Override
    public final boolean isSecure() {
        return false;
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

    @Override
    public final void onCancelled() {
        //Nothing to do in this implementation
    }
}
