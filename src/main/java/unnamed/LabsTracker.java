/*
 * Turns Labs activation and usage calls into JSON events and hands them to the injected
 * UsageEventLogger under the "labs" category. Both public methods go through sendEvent, which
 * builds the payload. Usage calls also write a formatted line to the ErrorReporter log.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the Labs events through a {@link UsageEventLogger}.
 */
public class LabsTracker {

    private final UsageEventLogger eventLogger;

    @Inject
    public LabsTracker(UsageEventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public final void setLabActivated(LabsFeature labsFeature, boolean activated) {
        String onActivate = "onActivate";
        String onDeactivate = "onDeactivate";
        // Activation events carry no feature or section, so both are passed as null and sendEvent
        // leaves out the properties object for them.
        sendEvent(labsFeature.key, activated ? onActivate : onDeactivate, null, null);
    }

    public final void trackUsage(String lab, @Nullable String feature, String from) {
        sendEvent(lab, "onUsage", feature, from);
        String message = "lab used : %s, feature : %s, from : %s";
        Object[] params = {lab, feature, from};
        ErrorReporter.log(String.format(Locale.US, message, params));
    }

    private static final String TAG = LabsTracker.class.getSimpleName();

    private void sendEvent(String id, String event, @Nullable String feature,
        @Nullable String section) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("event", event);
            // Only usage events get a nested properties object. JSONObject.put with a null value
            // removes the key, so a null feature or section is simply absent from properties.
            if (event.equals("onUsage")) {
                JSONObject properties = new JSONObject();
                properties.put("id", feature);
                properties.put("section", section);
                object.put("properties", properties);
            }
            eventLogger.logEvent("labs", object);
        } catch (JSONException e) {
            DebugLog.logError();
        }
    }


}
