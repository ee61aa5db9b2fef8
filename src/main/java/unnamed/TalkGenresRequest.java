/*
 * Sends a fixed JSON body that asks for child genres, the local genre and talk filters. The result
 * is keyed with localGenre, which is always true.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the genres (parent/children) from the api
 */
public final class TalkGenresRequest extends SpongeRequest {

    private final boolean localGenre;

    public TalkGenresRequest(MediaInfo2 info) {
        super(info);
        localGenre = true;
        try {
            JSONObject object = new JSONObject();
            object.accumulate("GET_CHILDREN", true);
            object.accumulate("GET_LOCAL_GENRE", true);
            object.accumulate("HAS_FILTERS_TALK", "1");
            // The body is set only if all three accumulate calls succeed; on a JSONException
            // requestBody is left unset.
            requestBody = object.toString();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final String getMethodName() {
        return "deezer_getGenres";
    }

    @NonNull
    @Override
    public final String getKey() {
        // %s formats the boolean as "true", so the key is the PODCAST_GENRES pattern followed by
        // "?localGenre=true".
        return String.format(RestPath.PODCAST_GENRES.pattern + "?localGenre=%s", localGenre);
    }

}
