/*
 * Keeps two JSON objects of playback copy, one for mod mode and one for the default mode, and
 * reads strings such as cta_play and player_title from them. loadConfig fills them from the
 * "default" children of configs[key], of its "mod" child and of its "no_mod" child, calling
 * onLoadConfig after each so subclasses can read more. getConfigFor chooses the object, and
 * subclasses can override it to choose by page.
 */
package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public abstract class PlaybackStringConfig extends CopyConfigBase {
    JSONObject modConfig;
    JSONObject defaultConfig;

    /**
     * Assigns only when a "default" child exists, so a missing child keeps whatever was loaded
     * before.
     */
    private void loadDefault(JSONObject jsonObject, boolean isMod) {
        final JSONObject defaultJsonObject = jsonObject.optJSONObject("default");
        if (defaultJsonObject == null) return;
        if (isMod) {
            modConfig = defaultJsonObject;
        } else {
            defaultConfig = defaultJsonObject;
        }
    }

    @Nullable
    public final CharSequence getPlayerTitle(AnalyticsConstants.AnalyticsCategory page) {
        final JSONObject configFor = getConfigFor(page, false);
        // Null only when no object is loaded for this mode; a missing key gives an empty string
        // instead.
        return configFor == null ? null : configFor.optString("player_title");
    }

    @Nullable
    public CharSequence getCtaPlayTitle(AnalyticsConstants.AnalyticsCategory page, boolean isMod) {
        final JSONObject configFor = getConfigFor(page, isMod);
        return configFor == null ? null : configFor.optString("cta_play");
    }

    /**
     * The root pass runs before no_mod, so a no_mod "default" replaces the root's: with
     * {"default":{a}, "no_mod":{"default":{b}}}, defaultConfig ends as {b}. A missing key returns
     * early and keeps earlier state.
     */
    public void loadConfig(JSONObject configs, String key) {
        final JSONObject jsonObject = configs.optJSONObject(key);
        if (jsonObject == null) return;
        loadDefault(jsonObject, false);
        onLoadConfig(jsonObject, false);
        final JSONObject mod = jsonObject.optJSONObject("mod");
        if (mod != null) {
            loadDefault(mod, true);
            onLoadConfig(mod, true);
        }
        final JSONObject noMod = jsonObject.optJSONObject("no_mod");
        if (noMod != null) {
            loadDefault(noMod, false);
            onLoadConfig(noMod, false);
        }
    }

    /**
     * Subclass hook, called with isMod true only for the "mod" child and after that pass's default
     * is stored.
     */
    protected void onLoadConfig(JSONObject from, boolean isMod) {

    }

    @Nullable
    public final CharSequence getPlayerTipDescription(AnalyticsConstants.AnalyticsCategory page) {
        final JSONObject configFor = getConfigFor(page, false);
        return configFor == null ? null : configFor.optString("player_tip_description");
    }

    @Nullable
    public final CharSequence getCtaPlayDescription(AnalyticsConstants.AnalyticsCategory page, boolean isMod) {
        final JSONObject configFor = getConfigFor(page, isMod);
        return configFor == null ? null : configFor.optString("cta_play_description");
    }

    protected JSONObject getConfigFor(AnalyticsConstants.AnalyticsCategory page, boolean isMod) {
        // The page is ignored here; only isMod picks the object.
        return isMod ? modConfig : defaultConfig;
    }

}
