/*
 * Adds a media object describing the episode, plus the player version, to the shared network and
 * device event fields; subclasses can extend buildMediaJson or fillJson.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaEventJson extends AnalyticsEventJson {
    private static final String TAG = MediaEventJson.class.getSimpleName();

    @NonNull
    PlayableTrack episode;

    public MediaEventJson(@NonNull NetworkInfoProvider networkInfo, @NonNull PlayableTrack episode) {
        super(networkInfo);
        this.episode = episode;
    }

    @NonNull
    protected JSONObject buildMediaJson() throws JSONException {
        final JSONObject media = new JSONObject();

        media.put("id", this.episode.getId());
        // fallback_id is left out when null; other null values are also dropped by org.json put.
        if (this.episode.getFallbackId() != null) {
            media.put("fallback_id", this.episode.getFallbackId());
        }

        // The source type is mapped to its API form before it is stored.
        media.put("type", MediaTypeMapper.toApiType(this.episode.getSourceType()));
        media.put("md5_origin", this.episode.getMd5Origin());
        media.put("media_version", this.episode.getMediaVersion());
        media.put("url", this.episode.getUrl());

        // quality is added only for downloaded tracks (OfflineAlbum), which carry their bitrate.
        if (this.episode instanceof OfflineAlbum) {
            media.put("quality", BitrateCodes.getCodecName(((OfflineAlbum) this.episode).getQuality()));
        }

        return media;
    }

    @Override
    public void fillJson(JSONObject json) {
        super.fillJson(json);

        try {
            // If buildMediaJson throws, neither media nor player_version is added, though the base
            // fields already are.
            json.put("media", buildMediaJson());
            json.put("player_version", PlayerManager.getInstance().getVersion());
        } catch (JSONException e) {
            DebugLog.logJsonError();
        }
    }
}
