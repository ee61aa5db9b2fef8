/*
 * Asks for nbToFetch shuffled tracks from a collection.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ShuffledCollectionRequest extends SpongeRequest {

    private static final String TAG = ShuffledCollectionRequest.class.getCanonicalName();

    private final String collectionId;

    public ShuffledCollectionRequest(MediaInfo2 info, int nbToFetch, final String collectionId) {
        super(info);
        this.collectionId = collectionId;
        // Only NB is sent; collectionId is not a parameter and appears only in the key below.
        setParams("NB", String.valueOf(nbToFetch));
    }

    @Override
    public final String getMethodName() {
        return "tracklist.getShuffledCollection";
    }

    @NonNull
    @Override
    public final String getKey() {
        // Each collection id gives its own key through the USER_SHUFFLE_MYMUSIC pattern.
        return String.format(RestPath.USER_SHUFFLE_MYMUSIC.pattern, collectionId);
    }
}
