/*
 * Analytics event that adds an action name and the source it came from to the base event JSON.
 * Both strings are set in the constructor and written after the superclass fields.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRequest  extends AnalyticsEventJson {

    private static final String TAG = ActionRequest.class.getSimpleName();

    @NonNull private final String action;
    @NonNull private final String source;

    public ActionRequest(@NonNull NetworkInfoProvider info, @NonNull String action, @NonNull String source) {

        super(info);

        this.action = action;
        this.source = source;
    }

    @Override
    protected final void fillJson(JSONObject obj) {
        super.fillJson(obj);

        try {

            obj.put("action", action);
            obj.put("source", source);

        } catch (JSONException e) {

            // If either put fails, the error is only logged, and the object keeps the base fields
            // plus any key already added.
            DebugLog.logError();
        }
    }

}
