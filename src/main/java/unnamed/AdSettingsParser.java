/*
 * Applies a remote JSON configuration onto an existing AdSettings in place. parse first reads the
 * device-specific sub-object through parseFields, then reads the top-level sources array. The two
 * parts are handled independently, so a failure in one still lets the other apply. Absent keys
 * keep the values already in the object.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSettingsParser {
    public static AdSettings parse(@NonNull AdSettings param, JSONObject json) {
        AdSettings parsedSettings = param;
        try {
            // parseFields mutates and returns the object it was given, so after a JSONException
            // parsedSettings is still param, possibly with some fields already changed.
            parsedSettings = parseFields(param, json.getJSONObject("android" + (SystemInfo.isTablet() ? "_tablet" : "")));
        } catch (JSONException ex) {
            new StringBuilder("Cannot parse the ad settings JSON: ").append(ex.toString());
            DebugLog.warn();
        }
        try {
            JSONArray jSources = json.getJSONArray("sources");
            List<String> fSources = new ArrayList<>();
            for (int i = 0; i < jSources.length(); i++) {
                fSources.add(jSources.getString(i));
            }
            // Assigned only after every element is read, so a bad element leaves the previous list
            // in place.
            parsedSettings.sources = fSources;
        } catch (JSONException ex) {
            new StringBuilder("Could not parse the ad sources array: ").append(ex.toString());
            DebugLog.warn();
        }
        return parsedSettings;
    }

    protected static AdSettings parseFields(@NonNull AdSettings as, JSONObject json) throws JSONException {
        as.smartAdSiteId = json.optInt("smartAdSiteId", as.smartAdSiteId);
        as.smartAdPageId = json.optString("smartAdPageId", as.smartAdPageId);
        as.smartAdFormatId = json.optInt("smartAdFormatId", as.smartAdFormatId);
        as.enabled = json.optBoolean("enabled", as.enabled);
        as.mediationEnabled = json.optBoolean("mediation", as.mediationEnabled);
        // isNull is true both for an absent key and for a JSON null, so either keeps the current
        // value; a present non-numeric value makes getLong throw. JSON gives seconds here, so a
        // period of 43200 becomes 43200000.
        if (!json.isNull("timeoutDelay")) {
            as.timeoutDelay = json.getLong("timeoutDelay") * 1000L;
        }
        if (!json.isNull("period")) {
            as.period = json.getLong("period") * 1000L;
        }
        as.facebookPlacementId = json.optString("facebookId", as.facebookPlacementId);
        return as;

    }
}
