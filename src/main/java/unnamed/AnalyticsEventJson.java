/*
 * Builds the shared part of analytics event JSON: fillJson puts a network description and a device
 * object into the root, and subclasses call it before adding their own keys. The nested Builder
 * stores the network provider, asks subclasses which required properties are still missing, and
 * creates the event only when none are.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnalyticsEventJson extends TechlogEvent.EventData {

    private static final String TAG = AnalyticsEventJson.class.getSimpleName();

    @NonNull
    private final NetworkInfoProvider networkInfo;

    public AnalyticsEventJson(@NonNull NetworkInfoProvider networkInfo) {
        this.networkInfo = networkInfo;
    }
    @Override
    protected void fillJson(JSONObject root) {
        try {
            // A failing put is logged and skips the remaining puts, so the root may hold network
            // but no device.
            root.put("network", this.networkInfo.describe(true));

            final JSONObject device = new JSONObject();
            device.put("model", Build.MODEL);
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("firmware_version", Build.FINGERPRINT);
            device.put("hardware_version", Build.HARDWARE);
            root.put("device", device);

        } catch (JSONException e) {
            DebugLog.logJsonError();
        }
    }

    public abstract static class Builder<T extends Builder, Data extends TechlogEvent.EventData> {
        NetworkInfoProvider info;

        protected abstract Data create();

        /**
         * Subclasses append the names of unset properties to super's result; an empty string means
         * the builder is complete.
         */
        @CallSuper
        @NonNull
        protected String missingProperties() {
            return "";
        }

        public final Data build(NetworkInfoProvider networkInfo) {
            // info is set before the check and before create(), so both can read the provider.
            info = networkInfo;
            final String missing = missingProperties();
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            return create();
        }
    }
}
