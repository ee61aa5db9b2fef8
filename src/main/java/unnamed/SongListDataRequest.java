/*
 * Requests data for several songs in one call, sending the id list as SNG_IDS.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public class SongListDataRequest extends SpongeRequest {

    public static final String TAG = SongListDataRequest.class.getSimpleName();

    @NonNull
    private final List<String> songIds;

    public SongListDataRequest(@NonNull MediaInfo2 info, @NonNull List<String> songIds) {
        super(info);
        this.songIds = songIds;
        setParams("SNG_IDS", songIds);
    }

    @Override
    public final String getMethodName() {
        return "song_getListData";
    }

    @NonNull
    @Override
    public final String getKey() {
        // Formatted from the list's hashCode, so the same ids in the same order give the same key,
        // and reordering them usually changes it.
        return String.format(RestPath.TRACKS.pattern, songIds.hashCode());
    }

}
