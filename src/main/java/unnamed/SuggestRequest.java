/*
 * Fetches up to 6 suggestions for a query across nine fixed result types, sending the session
 * token as USER_ID.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

public class SuggestRequest extends SpongeRequest {

    public static final String TAG = SuggestRequest.class.getSimpleName();

    private String searchQuery = null;
    private int count = 0;

    public SuggestRequest(MediaInfo2 info, String query) {
        super(info);
        // count is set here and copied into realCount, so NB is always "6".
        count = 6;
        searchQuery = query;
        final int realCount = this.count;
        final String token = SessionManager2.getSessionToken();
        setParams("QUERY", query,
                "NB", String.valueOf(realCount),
                "TYPES", new String[]{"ALBUM", "ARTIST", "PLAYLIST", "RADIO", "SHOW", "TRACK", "USER", "CHANNEL", "LIVESTREAM"},
                "USER_ID", token);
    }

    @Override
    public final String getMethodName() {
        return "mobile_suggest";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The query is URI-encoded before it fills the SUGGEST pattern, so "a b" becomes "a%20b".
        return String.format(RestPath.SUGGEST.pattern, Uri.encode(searchQuery));
    }

}
