/*
 * Request for livestream.getData that sends a livestream id with the codecs the client can play.
 * Its key is the LIVESTREAM pattern filled with that id. The private varargs constructor accepts
 * any codec list, but it is reached only through the public one, which passes just mp3.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetLivestreamDataRequest extends SpongeRequest {

    @NonNull
    private final String[] supportedCodecs;
    @NonNull
    private final String livestreamId;

    public GetLivestreamDataRequest(MediaInfo2 mediaInfos, @NonNull String livestreamId) {
        this(mediaInfos, livestreamId, "mp3");
    }

    private GetLivestreamDataRequest(MediaInfo2 mediaInfos, @NonNull String livestreamId,
                                     @NonNull String... supportedCodecs) {
        super(mediaInfos);
        this.supportedCodecs = supportedCodecs;
        this.livestreamId = livestreamId;
        // The codec array itself is the value of supported_codecs; it is not joined into a string
        // here.
        setParams("livestream_id", this.livestreamId, "supported_codecs", this.supportedCodecs);
    }

    @Override
    public final String getMethodName() {
        return "livestream.getData";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(RestPath.LIVESTREAM.pattern, livestreamId);
    }
}
