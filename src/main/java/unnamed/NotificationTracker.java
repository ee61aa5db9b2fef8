package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the opening of a notification centre entry to the usage tracker, in the same shape as
 * {@link ClickTracker}.
 */
public final class NotificationTracker {

    private NotificationTracker() {
    }

    /**
     * @param contentId the id of the notification opened
     */
    public static void markAsOpened(@Nullable String contentId) {
        try {
            AppServices.getCurrentSession().logEvent("notification", new JSONObject().put("event", "open")
                    .put("properties", new JSONObject().put("id", contentId)));
        } catch (final JSONException ignore) {
        }
    }
}
