/*
 * Requests data for several episodes in one call, sending the id list as "episode_ids".
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public class EpisodeListDataRequest extends SpongeRequest {

    public static final String TAG = EpisodeListDataRequest.class.getSimpleName();

    @NonNull
    private final List<String> episodeIds;

    public EpisodeListDataRequest(@NonNull MediaInfo2 info, @NonNull List<String> episodeIds) {
        super(info);
        this.episodeIds = episodeIds;
        setParams("episode_ids", episodeIds);
    }

    @Override
    public final String getMethodName() {
        return "episode_getListData";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The key is formatted from the list's hashCode, which depends on both contents and order,
        // so ["a","b"] and ["b","a"] usually give different keys.
        return String.format(RestPath.EPISODES.pattern, episodeIds.hashCode());
    }

}
