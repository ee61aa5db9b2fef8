/*
 * Builds a JSON tracking event from an Adjust attribution and one of three event kinds, adding app
 * version and provider key under "dev". buildJson returns null when the attribution or event is
 * null or a JSON write fails. Both toJson variants serialize the same object and ignore their
 * timestamp argument.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.adjust.sdk.AdjustAttribution;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdjustEventLog extends JsonEventLog {

    /**
     * Constant names are written verbatim as the "event" value, so renaming one changes the
     * payload.
     */
    public enum AdjustEvent {
        open,
        reg,
        sub
    }

    private AdjustAttribution attribution;
    private AdjustEvent event;

    public AdjustEventLog(AdjustAttribution attribution, final AdjustEvent aEvent){
        this.attribution = attribution;
        this.event = aEvent;
    }

    private JSONObject buildJson(){
        JSONObject json = new JSONObject();

        try {
            // A null attribution or event yields null instead of a partial object, so toJsonPlain
            // and toJsonTimed also return null.
            if (attribution == null){return null;}
            // Uses the current clock in whole seconds as a string, not the caller's timestamp; for
            // example 5999 ms becomes "5".
            json.put("ts", String.valueOf(System.currentTimeMillis() / 1000L));

            if (this.event == null){return null;}
            json.put("event", this.event.name());

            JSONObject device = new JSONObject();
            device.put("v", SystemInfo.versionName);
            device.put("t", AppSettings.getProviderKey());
            json.put("dev", device);

            JSONObject adjust = new JSONObject();
            adjust.put("campaign", attribution.campaign);
            adjust.put("creative", attribution.creative);
            adjust.put("network", attribution.network);
            adjust.put("adgroup", attribution.adgroup);
            adjust.put("trackerName", attribution.trackerName);
            adjust.put("trackerToken", attribution.trackerToken);
            adjust.put("clickLabel", attribution.clickLabel);
            json.put("adjust", adjust);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return json;

    }

    @NonNull public final String getEventName() { return "trackingv2"; }

    /**
     * The timestamp argument is unused; the value comes from buildJson's own clock read.
     */
    @Nullable @Override public String toJsonPlain(long timestamp) {
        final JSONObject json = buildJson();
        if (json == null) { return null; }
        else { return json.toString(); }
    }


    @Nullable @Override public String toJsonTimed(long timestamp) {
        final JSONObject json = buildJson();
        if (json == null) { return null; }
        else { return json.toString(); }
    }
}
