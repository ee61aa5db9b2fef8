/*
 * Builds a "show.deleteFavorite" call that sends the session token as USER_ID and the show's key
 * as SHOW_ID; the key it returns is always empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DeleteShowFavoriteRequest extends SpongeRequest {

    public DeleteShowFavoriteRequest(MediaInfo2 info, Show show) {
        super(info);
        setParams("USER_ID", SessionManager2.getSessionToken(),
                "SHOW_ID", show.key);
    }

    @Override
    public final String getMethodName() {
        return "show.deleteFavorite";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
