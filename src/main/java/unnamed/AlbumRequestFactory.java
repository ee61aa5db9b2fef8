/*
 * Turns a request-type string and a TypedBundle of parameters into a LegacyRequestInfo for album
 * songs or album data. A first switch maps the type string to a small index, and a second switch
 * reads the keys that request needs and builds it. An unknown type, or a required string that is
 * null or empty, throws IllegalArgumentException naming the type and the bundle.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

public final class AlbumRequestFactory extends AbstractMediaLoader implements AlbumListModel {
    @Override
    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 requestInfo, @NonNull TypedBundle params) {
        String selectedProfileId;
        int i = -1;
        // A type that matches no case leaves the index at -1, which falls to the default branch
        // below; a null type throws NullPointerException at this switch.
        switch (requestType) {
            case "fetchAlbumSongs":
                i = 0;
                break;
            case "fetchAlbumData":
                i = 1;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                String userId = params.getString("key__user_id");
                selectedProfileId = params.getString("key__model_id");
                // Both ids must be non-empty. TextUtils.isEmpty treats null and "" alike, so an
                // absent key fails the same way as an empty value.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(selectedProfileId)) {
                    return new PageAlbumRequest(requestInfo, userId, selectedProfileId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 1:
                // Album data needs only the model id; any user id in the bundle is ignored.
                String id = params.getString("key__model_id");
                if (!TextUtils.isEmpty(id)) {
                    return new AlbumDataRequest(requestInfo, id);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            default:
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find any matching request for your request type [%s] and params [%s]", new Object[]{requestType, params}));
        }
    }
}
