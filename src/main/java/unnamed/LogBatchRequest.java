/*
 * Gathers JSON log entries into one body holding a BATCH array and sends it to log_central_log;
 * each list element must be the text of a JSON object.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogBatchRequest extends SpongeRequest {
    private final static String TAG = LogBatchRequest.class.getSimpleName();

    public LogBatchRequest(MediaInfo2 mediaInfo2, TypedBundle typedBundle) {
        super(mediaInfo2);

        List logs = typedBundle.getStringList("logs");

        JSONObject body = new JSONObject();
        try {
            JSONArray batch = new JSONArray();

            // Each string is parsed into a JSONObject, so one malformed entry sends control to the
            // catch block.
            for (Iterator iterator = logs.iterator(); iterator.hasNext();) {
                String logEntry = (String) iterator.next();
                batch.put(new JSONObject(logEntry));
            }

            // The whole array is added under the single BATCH name, and only then is the body text
            // stored.
            body.accumulate("BATCH", batch);
            this.requestBody = body.toString();
            return;
        } catch (JSONException jsonexception) {
            DebugLog.logWarning();
        }
    }

    @Override
    public final String getMethodName() {
        return "log_central_log";
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }
}
