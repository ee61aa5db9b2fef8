package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a click on a form field to the usage tracker as a "navigation" event, in the same shape as
 * the focus events of {@link LogManager}.
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    /**
     * @param field the form field clicked
     */
    public static void track(@NonNull String field) {
        try {
            AppServices.getCurrentSession().logEvent("navigation", new JSONObject().put("event", "onClick")
                    .put("properties", new JSONObject().put("id", field)));
        } catch (final JSONException ignore) {
        }
    }
}
