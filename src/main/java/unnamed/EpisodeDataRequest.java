/*
 * Requests data for a single episode under "episode.getData", sending its id as EPISODE_ID.
 */
package unnamed;

import android.support.annotation.NonNull;

public class EpisodeDataRequest extends SpongeRequest {

    public static final String TAG = EpisodeDataRequest.class.getSimpleName();

    private String episodeId;

    public EpisodeDataRequest(MediaInfo2 info, String episodeId) {
        super(info);
        this.episodeId = episodeId;
        setParams("EPISODE_ID", episodeId);
    }

    @Override
    public final String getMethodName() {
        return "episode.getData";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The stored id fills the EPISODE pattern, so two requests for the same episode share one
        // key.
        return String.format(RestPath.EPISODE.pattern, episodeId);
    }

}
