/*
 * Request handler that builds a GetLivestreamMediaRequest from the first id in key__track_ids. The
 * two-argument load entry point always throws UnsupportedOperationException.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class SingleTrackRequestHandler implements PlayingMediaRequestFactory {

    @Override
    @NonNull
    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 context) {
        throw new UnsupportedOperationException();
    }

    @Override
    @NonNull
    public final LegacyRequestInfo loadWithPriority(String requestType, @NonNull MediaInfo2 context, @NonNull TypedBundle params) {
        List stringList = params.getStringList("key__track_ids");
        if (stringList == null) {
            throw new IllegalArgumentException("Strings must not be null");
        }
        // Only element 0 is read. An empty list throws IndexOutOfBoundsException under the List
        // contract, and extra ids are ignored.
        return new GetLivestreamMediaRequest(context, (String) stringList.get(0));
    }
}
