/*
 * Requests a user's top playlists through charts_getUserPlaylists, with START fixed at "0" and NB
 * fixed at "50", and keys the result by USER_TOP_PLAYLISTS for the user id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetUserPlaylistsRequest extends SpongeRequest
{
    private final String userId;

    public GetUserPlaylistsRequest(MediaInfo2 mediaInfo2, String userId)
    {
        super(mediaInfo2);

        this.userId = userId;

        setParams("USER_ID", userId, "START", "0", "NB", "50");
    }

    @Override
    public final String getMethodName()
    {
        return "charts_getUserPlaylists";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.USER_TOP_PLAYLISTS.pattern, new String[] {
                userId
        });
    }
}
