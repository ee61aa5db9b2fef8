/*
 * Fetches a user's favorite shows in one call, asking for up to 1000 entries starting at 0.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ShowFavoritesRequest extends SpongeRequest {

    public static final String TAG = ShowFavoritesRequest.class.getSimpleName();

    private String userId;

    public ShowFavoritesRequest(MediaInfo2 info, String userId) {
        super(info);
        this.userId = userId;
        setParams("USER_ID", userId,
                "START", "0",
                "NB", "1000");
    }

    @Override
    public final String getMethodName() {
        return "show.getFavorites";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The key depends only on the user id, which is also sent as USER_ID, so the paging values
        // do not affect it.
        return String.format(RestPath.USER_PODCASTS.pattern, userId);
    }

}
