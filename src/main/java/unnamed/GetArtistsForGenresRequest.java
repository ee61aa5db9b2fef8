/*
 * Builds the onboarding_getArtists call from a list of genre suggestions and a start offset,
 * always asking for 10 artists. The request is sent as a JSON string body rather than name/value
 * params. The static parseArtistList turns a reply into a positioned artist list and needs no
 * request instance.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.data.parser.JSONParsingException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetArtistsForGenresRequest extends SpongeRequest {

    private static final String TAG = GetArtistsForGenresRequest.class.getCanonicalName();

    public GetArtistsForGenresRequest(MediaInfo2 mediaInfos, List<? extends GenreSuggestion> genres, int start) {
        super(mediaInfos);

        new StringBuilder("OnboardingGetArtistForGenresRequest start : ").append(start).append(", count : 10");
        DebugLog.log();

        // Ids keep the list's order; an empty list sends an empty GENRE_LIST_ID array.
        JSONArray genreIds = new JSONArray();
        for (GenreSuggestion genre : genres) {
            genreIds.put(genre.getId());
        }

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("GENRE_LIST_ID", genreIds);
            requestBody.put("START", start);
            requestBody.put("NB", 10);
            this.requestBody = requestBody.toString();
        } catch (JSONException e) {
        }
    }

    @Override
    public final String getMethodName() {
        return "onboarding_getArtists";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

    public static PositionedList<ArtistWithSimilar> parseArtistList(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONArray array = obj.getJSONArray("data");
            List<ArtistWithSimilar> list = new ArrayList<>(array.length());
            int length = array.length();
            // An entry that fails to convert is printed and skipped, so the result can be shorter
            // than data. For example, 10 entries with one bad entry give 9 artists.
            for (int i = 0; i < length; i++) {
                try {
                    list.add(ArtistWithSimilar.fromJson(array.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The server's total is passed to PositionedList.wrapAt with the parsed list,
            // independent of how many entries survived parsing.
            return PositionedList.wrapAt(list, obj.getInt("total"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable text, or a missing data array or total, becomes this unchecked
            // exception, which carries the raw input in its message.
            throw new JSONParsingException("failed to parse " + data, e);
        }
    }
}
