/*
 * Base for paged requests tied to a user. It writes user_id, start and nb into a JSON body, with
 * start and nb as decimal strings, and keeps userId for the subclasses' keys.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserPagedRequest extends SpongeRequest {

    @NonNull
    protected final String userId;

    public UserPagedRequest(MediaInfo2 info, @NonNull String userId, int start, int nb) {
        super(info);
        this.userId = userId;
        try {
            requestBody = new JSONObject().put("user_id", userId)
                    .put("start", String.valueOf(start))
                    .put("nb", String.valueOf(nb)).toString();
        } catch (JSONException e) {
            // On failure the error is logged and requestBody stays unset.
            getClass().getSimpleName();
            DebugLog.error();
        }
    }
}
