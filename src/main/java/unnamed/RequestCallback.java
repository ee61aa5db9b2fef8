package unnamed;

import org.json.JSONObject;

public interface RequestCallback {
    boolean handleFailure(SpongeResult spongeResult);

    boolean handleResponse(JSONObject jSONObject);

    boolean isLoggedIn();

    void onCancelled();

    void resetState();
}
