/*
 * Analytics event that describes a song by id and origin MD5, nested under a "song" object. It can
 * be built directly or through Builder. Builder's public fields are filled before create, and its
 * missingProperties lists values still unset.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class SongRequest extends AnalyticsEventJson {

    private static final String TAG = SongRequest.class.getSimpleName();

    private final String songId;
    private final String md5Origin;

    /**
     * Routes the builder fields through the public constructor, so both paths store the same
     * values.
     */
    private SongRequest(@NonNull Builder builder) {
        this(builder.info, builder.songId, builder.md5Origin);
    }

    public SongRequest(@NonNull NetworkInfoProvider info, @NonNull String songId,
                       @Nullable String md5Origin) {

        super(info);
        this.songId = songId;
        this.md5Origin = md5Origin;
    }


    @Override
    protected final void fillJson(JSONObject requestJson) {
        super.fillJson(requestJson);

        try {
            JSONObject songObj = new JSONObject();
            songObj.put("song_id", this.songId);
            // A null md5Origin is sent as the string "null", so the key is always present. For
            // example, songId "42" with no origin gives
            // {"song":{"song_id":"42","md5_origin":"null"}}.
            final String md5 = this.md5Origin == null ? "null" : this.md5Origin;
            songObj.put("md5_origin", md5);
            requestJson.put("song", songObj);
        } catch (JSONException e) {

            DebugLog.logError();
        }
    }

    public static final class Builder extends AnalyticsEventJson.Builder {
        public String songId;
        public String md5Origin;

        @Override
        protected final TechlogEvent.EventData create() {
            return new SongRequest(this);
        }

        /**
         * Adds to the base list of unset properties when songId is null.
         */
        @NonNull
        @Override
        protected final String missingProperties() {
            String result = super.missingProperties();
            // The leading space separates this name from any names the base class already listed.
            if (songId == null) result += " mTrackId";
            return result;
        }
    }
}
