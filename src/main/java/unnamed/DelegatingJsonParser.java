package unnamed;

import org.json.JSONObject;

/**
 * Adds no logic of its own: every object goes straight to UserJsonParser.parseUser.
 */
public final class DelegatingJsonParser implements JsonObjectParser {
    @Override // unnamed.JsonObjectParser
    public final Object parse2(JSONObject json) {
        return UserJsonParser.parseUser(json);
    }
}
