package unnamed;

import org.json.JSONObject;

/**
 * Adds no logic of its own: every object goes straight to JsonModelFactory.fromJson.
 */
public final class DelegatingJsonParser implements JsonParser2 {
    @Override // unnamed.JsonParser2
    public final Object parse2(JSONObject json) {
        return JsonModelFactory.fromJson(json);
    }
}
