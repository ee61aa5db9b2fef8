/*
 * Turns org.json objects into artist and radio models. Each model comes from a shared lookup
 * (ArtistManager or CneCache) and is then filled in place. The JsonObjectParser entry point parse2
 * reaches only the radio path; parseArtist is a separate public helper. Both methods catch any
 * exception, log it and return the partly filled object, so callers can get null or an incomplete
 * model instead of an exception.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArtistRadioJsonParser implements JsonObjectParser {
    // On failure, returns whatever has been filled in so far (null if the artist could not be obtained).
    public static ArtistData parseArtist(JSONObject json, @Nullable ArtistDao artistDao) {
        ArtistData artist = null;
        try {
            String artistId = json.optString("ART_ID");
            // optString returns "" for a missing ART_ID, so an empty id is still looked up. If the
            // lookup gives null, the next dereference throws and the catch returns null.
            artist = ArtistManager.getArtist(artistId);
            // Without a DAO, the favourite state stays as the looked-up object already had it.
            if (artistDao != null) {
                artist.setFavorite(artistDao.existsById(artistId));
            }
            artist.setName(json.optString("ART_NAME"));
            String pictureUrl = json.optString("ART_PICTURE");
            // An absent or empty picture leaves any URL already on the object in place rather than
            // clearing it.
            if (pictureUrl != null && !"".equals(pictureUrl)) {
                artist.setPictureUrl(pictureUrl);
            }
            artist.setPreviewUrl(json.optString("PREVIEW"));
            return artist;
        } catch (Exception e) {
            DebugLog.log();
            return artist;
        }
    }

    // On failure, returns whatever has been filled in so far (null if the radio could not be obtained).
    private static RadioMix parseRadio(JSONObject json) {
        RadioMix radio = null;
        try {
            // The returned radio is filled in place. If the lookup gives null, the next line
            // throws and the catch returns null.
            radio = CneCache.getCachedEpisode(json.optString("RADIO_ID"));
            radio.title = json.optString("TITLE");
            String picture = json.optString("RADIO_PICTURE");
            if (picture != null && !"".equals(picture)) {
                // The picture string is stored in subtitle; an empty value keeps the existing one.
                radio.subtitle = picture;
            }
            String dateString = json.optString("DATE_ADD");
            if (!TextUtils.isEmpty(dateString)) {
                // A bad date is logged and skipped here so that tags, genres and ranks are still
                // read. Without this inner catch, the outer one would end parsing at this step.
                try {
                    radio.releaseDate = TimeUtils.dateFormat.parse(dateString);
                } catch (ParseException e) {
                    DebugLog.log();
                }
            }
            // optJSONArray gives null when TAGS is missing or not an array, which leaves the
            // existing tags untouched. An empty array replaces them with an empty list.
            JSONArray tagsJson = json.optJSONArray("TAGS");
            if (tagsJson != null) {
                List<String> tags = new ArrayList<>();
                int count = tagsJson.length();
                for (int i = 0; i < count; i++) {
                    // If any element fails, control jumps to the outer catch: tags stays unchanged
                    // and every later field is skipped.
                    tags.add(tagsJson.getString(i));
                }
                radio.tags = tags;
            }
            JSONArray genresJson = json.optJSONArray("GENRES");
            if (genresJson != null) {
                List<Titled> items = new ArrayList<>();
                int count2 = genresJson.length();
                for (int i = 0; i < count2; i++) {
                    JSONObject genreJson = genresJson.getJSONObject(i);
                    // A missing id or name becomes "" instead of failing the entry. A non-object
                    // element throws at getJSONObject, which ends parsing through the outer catch.
                    items.add(new GenreTitle(genreJson.optString("GENRE_ID", ""), genreJson.optString("GENRE_NAME", "")));
                }
                radio.items = items;
            }
            // The has check keeps earlier values when a key is absent. When the key is present,
            // optInt coerces numeric strings ("12" gives 12) and falls back to Integer.MAX_VALUE
            // otherwise ("abc" gives MAX_VALUE).
            if (json.has("RANK")) {
                radio.numberOfTracks = json.optInt("RANK", Integer.MAX_VALUE);
            }
            if (json.has("USER_RANK")) {
                radio.numberOfFans = json.optInt("USER_RANK", Integer.MAX_VALUE);
            }
            return radio;
        } catch (Exception e) {
            DebugLog.log();
            return radio;
        }
    }

    @Override // unnamed.JsonObjectParser
    public final Object parse2(JSONObject json) {
        return parseRadio(json);
    }
}
