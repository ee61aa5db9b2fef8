package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the current network for the logs sent to the server.
 */
public class NetworkInfoProvider {
    @NonNull
    private final CarrierInfo carrierInfo;

    public NetworkInfoProvider(@NonNull CarrierInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    /**
     * The network as JSON: {"type": "wifi" | "cellular" | "none", "metered": ...}, and with
     * withOperator the operator codes "mcc" and "mnc" too.
     */
    @NonNull
    public final JSONObject describe(boolean withOperator) {
        JSONObject json = new JSONObject();
        try {
            String type;
            if (carrierInfo.hasWifi()) {
                type = "wifi";
            } else if (carrierInfo.isMobileOnly()) {
                type = "cellular";
            } else {
                type = "none";
            }
            json.put("type", type);
            json.put("metered", carrierInfo.isMetered());
            if (withOperator) {
                json.put("mcc", carrierInfo.getMcc());
                json.put("mnc", carrierInfo.getMnc());
            }
        } catch (JSONException e) {
            DebugLog.logJsonError();
        }
        return json;
    }
}
