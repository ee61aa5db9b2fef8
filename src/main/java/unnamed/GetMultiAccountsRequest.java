/*
 * Silent request for user_getMultiAccounts with no parameters, retry level 0 and priority 1921. A
 * successful response is parsed by ChildAccountManager.parseChildren, and the result becomes the
 * single payload element. On failure the error title becomes the payload instead and the call
 * reports false.
 */
package unnamed;

import org.json.JSONObject;

public final class GetMultiAccountsRequest extends AuthenticatedApiRequest {

    public GetMultiAccountsRequest(StateEvent updateStateEvent, MediaInfo2 mediaInfos) {
        super(updateStateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_0);
        // Sets an explicitly empty parameter list.
        setParams(new Object[0]);
    }

    @Override
    public final boolean isSilent() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 1921;
    }

    @Override
    public final String getMethodName() {
        return "user_getMultiAccounts";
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

    /**
     * An empty array, not null: the request declares no required keys.
     */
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
        objArr[0] = ChildAccountManager.parseChildren(response);
        this.payload = objArr;
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        // A null error leaves the payload untouched; false is returned either way.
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
