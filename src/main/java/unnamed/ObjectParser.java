package unnamed;

import org.json.JSONObject;

/**
 * Hands the whole object to TrackUtils.parseTrack.
 */
public final class ObjectParser implements JsonObjectParser {
    @Override
    public final Object parse2(final JSONObject object) {
        return TrackUtils.parseTrack(object);
    }
}
