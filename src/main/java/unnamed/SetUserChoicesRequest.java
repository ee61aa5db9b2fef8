/*
 * Collects onboarding choice entries, each the text of a JSON object, into one body with a BATCH
 * array for onboarding_setUserChoices. It builds the body the same way as the central log batch
 * call.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetUserChoicesRequest extends SpongeRequest {
    private static final String TAG = SetUserChoicesRequest.class.getSimpleName();

    public SetUserChoicesRequest(MediaInfo2 mediaInfo2, TypedBundle typedBundle)
    {
        super(mediaInfo2);

        List logs = typedBundle.getStringList("logs");

        JSONArray batch = new JSONArray();
        JSONObject body = new JSONObject();
        Iterator iterator;

        try {
            for (iterator = logs.iterator(); iterator.hasNext(); )
            {
                String log = (String)iterator.next();
                // One entry that is not valid JSON object text ends the loop, and requestBody is
                // not set.
                batch.put(new JSONObject(log));
            }

            body.accumulate("BATCH", batch);
            this.requestBody = body.toString();
            return;

        } catch (JSONException jsonexception) {
            (new StringBuilder("error parsing json : ")).append(logs);
        }

        // This info log runs only after a parse error, because the success path returns before it.
        DebugLog.logInfo();
        return;
    }

    @Override
    public final String getMethodName() {
        return "onboarding_setUserChoices";
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }
}
