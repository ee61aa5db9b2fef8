/*
 * Keeps the JSON object found under one key and reads its title, content and cta strings.
 * loadConfig overrides the parent's, so only that object is stored; each getter gives an empty
 * string when it is absent.
 */
package unnamed;

import org.json.JSONObject;

public final class LaunchInformation extends PlaybackStringConfig {

    private JSONObject configObject;

    public final CharSequence getTitle() {
        return configObject == null ? "" : configObject.optString("title");
    }

    @Override
    public final void loadConfig(JSONObject configs, String key) {
        configObject = configs.optJSONObject(key);
    }

    public final CharSequence getContent() {
        return configObject == null ? "" : configObject.optString("content");
    }

    public final CharSequence getCta() {
        return configObject == null ? "" : configObject.optString("cta");
    }

}
