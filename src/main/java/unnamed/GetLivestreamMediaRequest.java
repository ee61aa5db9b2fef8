/*
 * Request for livestream_getMedia that sends the livestream id as livestream_id. Its key is the
 * LIVESTREAM pattern formatted with the same id, so both stay tied to one stream.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetLivestreamMediaRequest extends SpongeRequest {

    private final String livestreamId;

    public GetLivestreamMediaRequest(MediaInfo2 mediaInfos, @NonNull String livestreamId) {
        super(mediaInfos);
        this.livestreamId = livestreamId;
        setParams("livestream_id", livestreamId);
    }

    @Override
    public final String getMethodName() {
        return "livestream_getMedia";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(RestPath.LIVESTREAM.pattern, livestreamId);
    }
}
