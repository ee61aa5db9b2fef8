/*
 * Turns one episode JSON object into a PlayableEpisode taken from TrackUtils.getOrCreateEpisode,
 * then fills in show fields, titles, heard status, publish date, duration and file size. It
 * returns null when the object is null or empty, or when it lacks an episode id or a direct stream
 * URL. JsonListParser.parseEpisodes and FeedItemParser's episode branch both call parseEpisode.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeParser implements JsonObjectParser {
    public static final String TAG = EpisodeParser.class.getSimpleName();

    @Override
    public final Object parse2(JSONObject jsonObject) {
        return parseEpisode(jsonObject);
    }

    /**
     * Each guard must pass before anything is written. Both EPISODE_ID and
     * EPISODE_DIRECT_STREAM_URL must be non-empty, because getOrCreateEpisode is keyed by them.
     */
    public static PlayableEpisode parseEpisode(JSONObject episodeJson) {
        if (episodeJson != null) {
            if (episodeJson.length() != 0) {
                int duration;
                String episodeId = episodeJson.optString("EPISODE_ID");
                String streamUrl = episodeJson.optString("EPISODE_DIRECT_STREAM_URL");
                if (!TextUtils.isEmpty(episodeId)) {
                    if (!TextUtils.isEmpty(streamUrl)) {
                        PlayableEpisode episode = TrackUtils.getOrCreateEpisode(episodeId, streamUrl);
                        try {
                            // isNull is true for both a missing key and a JSON null, so either
                            // case leaves the existing show field alone. A failing getString skips
                            // the rest of this block.
                            if (!episodeJson.isNull("SHOW_ID")) {
                                episode.showId = episodeJson.getString("SHOW_ID");
                            }
                            if (!episodeJson.isNull("SHOW_NAME")) {
                                episode.setTitle(episodeJson.getString("SHOW_NAME"));
                            }
                            if (!episodeJson.isNull("SHOW_ART_MD5")) {
                                episode.showArtMd5 = episodeJson.getString("SHOW_ART_MD5");
                            }
                        } catch (JSONException ex) {
                            ex.getMessage();
                            DebugLog.logWarning();
                        }

                        episode.setEpisodeTitle(episodeJson.optString("EPISODE_TITLE"));
                        episode.setSubtitle(episodeJson.optString("EPISODE_DESCRIPTION"));
                        // Kind comes from BookmarkManager's heard status for this episode id, not
                        // from the JSON.
                        episode.setKind(Integer.valueOf(BookmarkManager.getHeardStatus(episode.getEpisodeId())));
                        String date = episodeJson.optString("EPISODE_PUBLISHED_TIMESTAMP");

                        try {
                            // A missing timestamp yields an empty string, which fails to parse.
                            // Both that and a malformed value fall back to the epoch, Date(0).
                            episode.date = PlayableEpisode.DATE_FORMAT.get().parse(date);
                        } catch (ParseException e) {
                            DebugLog.logWarning();
                            episode.date = new Date(0);
                        }
                        // EPISODE_DURATION wins whenever the key exists. Otherwise DURATION is
                        // used, and optInt gives 0 when neither parses.
                        if (episodeJson.has("EPISODE_DURATION")) {
                            duration = episodeJson.optInt("EPISODE_DURATION");
                        } else {
                            duration = episodeJson.optInt("DURATION");
                        }
                        // Seconds become milliseconds, so 1800 gives 1800000. The multiplication
                        // happens in int before widening to long.
                        episode.setDuration((long) (duration * 1000));
                        episode.setMd5Origin(episodeJson.optString("MD5_ORIGIN"));
                        // FILESIZE_MP3_32 is read as an int and defaults to 0, including for a
                        // null or non-numeric value.
                        episode.setFileSize(Integer.valueOf(11), new BlockOffset(episodeJson.optInt("FILESIZE_MP3_32", 0)));
                        return episode;
                    }
                }
            }
        }
        return null;
    }
}
