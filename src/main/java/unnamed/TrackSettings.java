/*
 * Adds page-specific playback copy for tracks. Each onLoadConfig pass copies the mode's base
 * object, then overlays the "search" child into searchConfig or suggestConfig and the "deeplink"
 * child into deeplinkConfig or notificationConfig. When not in mod mode, getConfigFor serves
 * notificationConfig for notification_track and suggestConfig for suggest_track and search_page;
 * everything else uses the base objects.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackSettings extends PlaybackStringConfig {

    private JSONObject searchConfig;
    private JSONObject suggestConfig;
    private JSONObject deeplinkConfig;
    private JSONObject notificationConfig;

    /**
     * Private, so it does not override the parent's loadDefault; it runs only from onLoadConfig.
     */
    private void loadDefault(JSONObject jsonObject, boolean isMod) {
        final JSONObject deepLinksJsonObject = jsonObject.optJSONObject("deeplink");

        deeplinkConfig = new JSONObject();
        notificationConfig = new JSONObject();

        // modConfig or defaultConfig must already be set for this mode, which the parent does
        // before the hook when a "default" child exists; the values are copied as strings.
        Iterator<String> iterator = isMod ? modConfig.keys() : defaultConfig.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                if (isMod) {
                    deeplinkConfig.put(key, modConfig.optString(key));
                } else {
                    notificationConfig.put(key, defaultConfig.optString(key));
                }
            } catch (JSONException e) {
            }
        }

        // Keys from "deeplink" are put after the base copy, so they replace base values of the
        // same name.
        if (deepLinksJsonObject != null) {
            Iterator<String> iteratorMod = deepLinksJsonObject.keys();
            while (iteratorMod.hasNext()) {
                String key = iteratorMod.next();
                try {
                    if (isMod) {
                        deeplinkConfig.put(key, deepLinksJsonObject.optString(key));
                    } else {
                        notificationConfig.put(key, deepLinksJsonObject.optString(key));
                    }
                } catch (JSONException e) {
                    Logger.TRE();
                }
            }
        }
    }

    @Override
    protected final JSONObject getConfigFor(AnalyticsConstants.AnalyticsCategory page, boolean isMod) {
        // Mod mode always uses modConfig, whatever the page.
        if (isMod)
            return modConfig;
        else {
            // Switching on a null page throws NullPointerException.
            switch (page) {
                case notification_track:
                    return notificationConfig;
                case suggest_track:
                case search_page:
                    return suggestConfig;
                default:
                    return defaultConfig;
            }
        }
    }

    @Override
    protected final void onLoadConfig(JSONObject from, boolean isMod) {
        super.onLoadConfig(from, isMod);

        final JSONObject searchJsonObject = from.optJSONObject("search");

        // Both objects are rebuilt from scratch on every call, so nothing from an earlier pass
        // carries over.
        searchConfig = new JSONObject();
        suggestConfig = new JSONObject();

        // Same precondition as the deeplink copy: the base object for this mode must be non-null.
        Iterator<String> iterator = isMod ? modConfig.keys() : defaultConfig.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                if (isMod) {
                    searchConfig.put(key, modConfig.optString(key));
                } else {
                    suggestConfig.put(key, defaultConfig.optString(key));
                }
            } catch (JSONException e) {
            }
        }

        // Search keys override the base: with a base of {"cta_play":"Play","player_title":"X"} and
        // search {"cta_play":"Listen"}, suggestConfig becomes
        // {"cta_play":"Listen","player_title":"X"}.
        if (searchJsonObject != null) {
            Iterator<String> iteratorMod = searchJsonObject.keys();
            while (iteratorMod.hasNext()) {
                String key = iteratorMod.next();
                try {
                    if (isMod) {
                        searchConfig.put(key, searchJsonObject.optString(key));
                    } else {
                        suggestConfig.put(key, searchJsonObject.optString(key));
                    }
                } catch (JSONException e) {
                    Logger.TRE();
                }
            }
        }

        // Runs after the search merge and reads the same base object to build the deeplink or
        // notification copy.
        loadDefault(from, isMod);
    }

}
