/*
 * Maps a JSON object to a track through TrackUtils.parseTrack; null or empty objects return null
 * without that call.
 */
package unnamed;

import org.json.JSONObject;

public final class ObjectJsonParser implements JsonObjectParser {
    @Override // unnamed.JsonObjectParser
    public final Object parse2(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return TrackUtils.parseTrack(json);
    }
}
