/*
 * Runs a music search for one query. The mode picks both the filter sent to the server and the key
 * pattern. The constructor stores mode before calling setParams because getFilterName reads it.
 * FILTER and OUTPUT get the same name, and paging always starts at 0. getKey accepts only modes
 * that have their own search path.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

public class SearchMusicRequest extends SpongeRequest {
    public static final String TAG = SearchMusicRequest.class.getSimpleName();
    private final String query;
    private int pageSize;
    private int mode;

    public SearchMusicRequest(MediaInfo2 info, String query, int mode, int pageSize) {
        super(info);
        this.pageSize = pageSize;
        this.mode = mode;
        this.query = query;
        // If these assignments were moved after setParams, getFilterName would see mode 0 and send
        // "ALL".
        setParams(
                "QUERY", query,
                "FILTER", getFilterName(),
                "OUTPUT", getFilterName(),
                "NB", String.valueOf(this.pageSize),
                "START", "0");
    }

    /**
     * Returns the filter name for the current search mode.
     *
     * @return the name of the filter, "ALL" for any unknown mode
     */
    private String getFilterName() {
        // Mode 7 has no case, so like 0 or any unknown value it maps to "ALL"; mode 3, for
        // example, sends "PLAYLIST" as both FILTER and OUTPUT.
        switch (mode) {
            case 1:
                return "ALBUM";
            case 2:
                return "ARTIST";
            case 3:
                return "PLAYLIST";
            case 4:
                return "SHOW";
            case 5:
                return "TRACK";
            case 6:
                return "RADIO";
            case 8:
                return "USER";
            case 9:
                return "LIVESTREAM";
            default:
                return "ALL";
        }
    }

    @Override
    public final String getMethodName() {
        return "search_music";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The query is URI-encoded before formatting, so "a b" becomes "a%20b" in the key; mode 5,
        // for example, uses the SEARCH_TRACKS pattern.
        switch (this.mode) {
            case 1:
                return String.format(RestPath.SEARCH_ALBUMS.pattern, Uri.encode(this.query));
            case 2:
                return String.format(RestPath.SEARCH_ARTISTS.pattern, Uri.encode(this.query));
            case 3:
                return String.format(RestPath.SEARCH_PLAYLISTS.pattern, Uri.encode(this.query));
            case 4:
                return String.format(RestPath.SEARCH_PODCASTS.pattern, Uri.encode(this.query));
            case 5:
                return String.format(RestPath.SEARCH_TRACKS.pattern, Uri.encode(this.query));
            case 6:
                return String.format(RestPath.SEARCH_RADIOS.pattern, Uri.encode(this.query));
            case 8:
                return String.format(RestPath.SEARCH_USERS.pattern, Uri.encode(this.query));
            case 9:
                return String.format(RestPath.SEARCH_LIVESTREAMINGS.pattern, Uri.encode(this.query));
            default:
                // Any mode that getFilterName maps to "ALL", such as 0 or 7, throws here, so such
                // a request can be built but has no key.
                throw new IllegalArgumentException("Cannot use mode all with sponge");
        }
    }
}
