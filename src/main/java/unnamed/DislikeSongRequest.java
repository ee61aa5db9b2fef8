/*
 * Request for dislike_song that sends the track's id as SNG_ID, with an empty key. The constructor
 * reads the id, so the track must be non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DislikeSongRequest extends SpongeRequest {

    public DislikeSongRequest(MediaInfo2 mediaInfos, OfflineTrack track) {
        super(mediaInfos);
        setParams("SNG_ID", track.getId());
    }

    @Override
    public final String getMethodName() {
        return "dislike_song";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
