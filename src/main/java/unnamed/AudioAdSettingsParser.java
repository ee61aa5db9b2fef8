/*
 * Reads audio ad fields from one JSON object: the shared fields go through parseFields, then
 * interval, start and group are read, each kept unchanged when absent.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioAdSettingsParser extends AdSettingsParser {
    public static AudioAdSettings parseAudio(@NonNull AudioAdSettings param, JSONObject json) {
        try {
            // The cast holds because parseFields returns the same object it was given.
            AudioAdSettings adSettings = (AudioAdSettings) AdSettingsParser.parseFields(param, json);
            adSettings.interval = json.optInt("interval", adSettings.interval);
            adSettings.startThreshold = json.optInt("start", adSettings.startThreshold);
            adSettings.cohort = json.optString("group", adSettings.cohort);
            return adSettings;
        } catch (JSONException ex) {
            new StringBuilder("Cannot parse the ad settings JSON: ").append(ex.toString());
            DebugLog.warn();
            // param was changed in place, so any fields set before the failure stay changed.
            return param;
        }
    }
}
