/*
 * Updates the cached Show for SHOW_ID, obtained from FavoriteTalkShowController, with whichever
 * show fields the JSON carries. It then parses EPISODES, which replace the show's tracks, and
 * LATEST_EPISODE, whose unseen episodes are merged in at the front. Both lists go through
 * JsonListParser.parseEpisodes and then applyShowInfo. For that reason, the show-level fields must
 * be set before either list is processed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garlemex.core.data.parser.JSONParsingException;

import java.util.List;

import org.json.JSONObject;

public final class ShowParser implements JsonObjectParser {
    private static List<OfflineTrack> latestEpisodes = null;
    /**
     * Always true, since the only constructor sets it, so a present DATE_FAVORITE always updates
     * favorite.
     */
    private final boolean hasDates;

    @Override
    public final Object parse2(JSONObject jsonObject) {
        return parseShow(jsonObject);
    }

    public ShowParser() {
        this.hasDates = true;
    }

    public final Show parseShow(JSONObject jsonObject) {
        Show cachedTalkShow = FavoriteTalkShowController.getCachedTalkShow(jsonObject.optString("SHOW_ID"));
        String showName = jsonObject.optString("SHOW_NAME", null);
        String showDescription = jsonObject.optString("SHOW_DESCRIPTION", null);
        String showArtMd5 = jsonObject.optString("SHOW_ART_MD5", null);
        String dateFavorite = jsonObject.optString("DATE_FAVORITE", null);
        String advertisingAllowed = jsonObject.optString("SHOW_IS_ADVERTISING_ALLOWED", null);
        int directStream = jsonObject.optInt("SHOW_IS_DIRECT_STREAM", -1);
        boolean isDirectStream = true;
        if (showName != null) {
            cachedTalkShow.setTitle(showName);
        }
        if (showDescription != null) {
            cachedTalkShow.setOwnerName(showDescription);
        }
        if (showArtMd5 != null) {
            cachedTalkShow.coverUrl = showArtMd5;
        }
        if (dateFavorite != null) {
            cachedTalkShow.setLastUpdated(dateFavorite);
            if (this.hasDates) {
                // A non-empty date marks the show favourite; an empty string clears it.
                cachedTalkShow.favorite = !TextUtils.isEmpty(dateFavorite);
            }
        }
        if (advertisingAllowed != null) {
            // "0" makes editable true, any other string makes it false, and a missing key leaves
            // it unchanged.
            cachedTalkShow.editable = "0".equals(advertisingAllowed);
        }
        // 1 sets owned true, any other number sets it false, and a missing key (-1) leaves it
        // unchanged.
        if (directStream != -1) {
            if (1 != directStream) {
                isDirectStream = false;
            }
            cachedTalkShow.owned = isDirectStream;
        }
        int i;
        if (!jsonObject.isNull("EPISODES")) {
            try {
                // A JSONParsingException from the list is logged, and the show keeps its previous
                // tracks.
                List episodes = JsonListParser.parseEpisodes(jsonObject.optJSONObject("EPISODES").optJSONArray("data"));
                applyShowInfo(cachedTalkShow, episodes);
                cachedTalkShow.setTracks(episodes);
            } catch (JSONParsingException e) {
                getClass().getCanonicalName();
                e.getMessage();
                DebugLog.logWarning();
            }
        }
        if (!jsonObject.isNull("LATEST_EPISODE")) {
            try {
                List<PlayableEpisode> latestEpisodeList = JsonListParser.parseEpisodes(jsonObject.optJSONObject("LATEST_EPISODE").optJSONArray("data"));
                applyShowInfo(cachedTalkShow, latestEpisodeList);
                // i counts insertions so new episodes keep their order. With existing [C] and
                // latest [A, B, C], A goes to index 0, B to 1, and C is skipped, giving [A, B, C].
                i = 0;
                // episodes not yet in the show are inserted at the front, in order
                for (PlayableEpisode track : latestEpisodeList) {
                    if (!(ShowParser.latestEpisodes == null || ShowParser.latestEpisodes.contains(track))) {
                        ShowParser.latestEpisodes.add(track);
                    }
                    if (!cachedTalkShow.containsTrack(track)) {
                        cachedTalkShow.getTracks().add(i, track);
                        i++;
                    }
                }
            } catch (JSONParsingException e) {
                getClass().getCanonicalName();
                e.getMessage();
                DebugLog.logWarning();
            }
        }
        return cachedTalkShow;
    }

    /**
     * Overwrites showId, editable, cover, title and owned on every episode with the show's values.
     * The title replaces the SHOW_NAME-based title that EpisodeParser set.
     */
    private static void applyShowInfo(@NonNull Show show, @NonNull List<PlayableEpisode> tracks) {
        for (PlayableEpisode episode : tracks) {
            episode.showId = show.key;
            episode.setEditable(show.editable);
            episode.setCover(show.coverUrl, "track_cover_md5");
            episode.setTitle(show.title);
            episode.setOwned(show.owned);
        }
    }
}
