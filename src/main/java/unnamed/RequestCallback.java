/*
 * Hooks for a request's response, failure, login check, cancellation and reset.
 */
package unnamed;

import org.json.JSONObject;

public interface RequestCallback {
    boolean handleFailure(SpongeResult spongeResult);

    boolean handleResponse(JSONObject response);

    boolean isLoggedIn();

    void onCancelled();

    void resetState();
}
