package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a form field error to the usage tracker as a "navigation" event, in the same shape as the
 * focus events of {@link LogManager}.
 */
public final class ErrorTracker {

    private ErrorTracker() {
    }

    /**
     * @param field     the form field in error
     * @param errorCode the kind of error
     */
    public static void track(@NonNull String field, @NonNull String errorCode) {
        try {
            AppServices.getCurrentSession().logEvent("navigation", new JSONObject().put("event", "onError")
                    .put("properties", new JSONObject().put("id", field).put("error", errorCode)));
        } catch (final JSONException ignore) {
        }
    }
}
