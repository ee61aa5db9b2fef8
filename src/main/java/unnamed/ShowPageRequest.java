/*
 * Requests a show's page for the current session, asking for up to 1000 items with the user's
 * language and a fixed "us" country.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ShowPageRequest extends SpongeRequest {

    public static final String TAG = ShowPageRequest.class.getSimpleName();
    private final String userId;

    private Show show;

    public ShowPageRequest(MediaInfo2 info, Show show) {
        super(info);
        // The session token is read even when show is null.
        userId = SessionManager2.getSessionToken();

        // With a null show the constructor returns before setParams, so no params are set and show
        // stays unset.
        if (show == null) {
            return;
        }
        this.show = show;
        setParams("NB", "1000",
                "SHOW_ID", show.key,
                "USER_ID", userId,
                "LANG", CurrentLanguageHolder.getCurrentUser().language,
                "COUNTRY", "us");
    }

    @Override
    public final String getMethodName() {
        return "mobile.pageShow";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(RestPath.PODCAST.pattern, show.key);
    }

}
