/*
 * Records one ad event (action, ad type, ad server, status) as JSON with a seconds timestamp and a
 * "dev" block of app version and provider key. buildJson needs all four fields to be non-null. Any
 * exception is logged and gives null. The plain and timed strings are identical.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class AdsEventLog extends JsonEventLog {
    private static final String TAG = AdsEventLog.class.getCanonicalName();

    /**
     * Enum constant names are written as-is into the JSON, so renaming a constant changes what is
     * sent.
     */
    public static enum AdStatus { OK, NO_ADS, FAILED, TIMEOUT }
    public static enum AdType { intersticiel, card, opening_interstitial, native_ads_home, banner }
    public static enum AdServer { FB, SmartAd, InMobi }
    public static enum AdAction { display, call, click }

    private AdAction action;
    private AdType adType;
    private AdServer adServer;
    private AdStatus status;

    public AdsEventLog(AdAction action, AdType adType, AdServer adServer, AdStatus status) {
        this.action = action;
        this.adType = adType;
        this.adServer = adServer;
        this.status = status;
    }

    @NonNull public final String getEventName() { return "ads"; }

    @Nullable @Override public final String toJsonPlain(long timestamp) {
        final JSONObject json = buildJson(timestamp);
        if (json == null) { return null; }
        return json.toString();
    }

    @Nullable @Override public final String toJsonTimed(long timestamp) {
        final JSONObject json = buildJson(timestamp);
        if (json == null) { return null; }
        else { return json.toString(); }
    }

    /**
     * Fields are checked in order and the first null one discards everything built so far by
     * returning null.
     */
    protected JSONObject buildJson(long timestamp) {
        try {
            final JSONObject json = new JSONObject();

            // Integer division truncates milliseconds to seconds, e.g. 1999 becomes 1.
            json.put("ts", timestamp / 1000l);

            if (action == null) { return null; }
            else { json.put("act", action.name()); }

            if (adType == null) { return null; }
            else { json.put("ad_type", adType.name()); }

            if (adServer == null) { return null; }
            else { json.put("ad_server", adServer.name()); }

            if (this.status == null) { return null; }
            else { json.put("status", this.status.name()); }

            final JSONObject device = new JSONObject();
            device.put("v", SystemInfo.versionName);
            device.put("t", AppSettings.getProviderKey());
            json.put("dev", device);
            return json;
        } catch (
                Exception e) {
            DebugLog.logError();
        }
        return null;
    }
}
