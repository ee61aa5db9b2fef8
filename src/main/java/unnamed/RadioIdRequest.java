/*
 * Base for requests whose JSON body holds only a RADIO_ID. Subclasses supply the method name, and
 * getKey is final and always empty.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RadioIdRequest extends SpongeRequest {

    public RadioIdRequest(MediaInfo2 info, @NonNull String radioId) {
        super(info);
        try {
            requestBody = new JSONObject().put("RADIO_ID", radioId).toString();
        } catch (JSONException e) {
            // On failure the error is logged and requestBody is not set.
            getClass().getSimpleName();
            DebugLog.error();
        }
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

}
