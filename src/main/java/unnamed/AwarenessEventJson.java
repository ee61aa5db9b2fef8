/*
 * Adds the headphone type to the shared network and device fields as awareness_headphone_type;
 * fillJson is final here, so the base fields always come first.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class AwarenessEventJson extends AnalyticsEventJson {
    private static final String TAG = AwarenessEventJson.class.getSimpleName();

    private final String headphoneType;

    public AwarenessEventJson(@NonNull NetworkInfoProvider networkInfo, String headphoneType) {
        super(networkInfo);
        this.headphoneType = headphoneType;
    }

    @Override
    public final void fillJson(JSONObject json) {
        super.fillJson(json);

        try {
            // org.json removes the key when the value is null, so a null type leaves it out.
            json.put("awareness_headphone_type", this.headphoneType);
        } catch (JSONException e) {
            DebugLog.logJsonError();
        }
    }
}
