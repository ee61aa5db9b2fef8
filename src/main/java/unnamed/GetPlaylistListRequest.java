/*
 * Pages through a user's playlists with playlist.getList. stringValue is both user_id and the
 * value for the USER_PLAYLISTS cache key, which is the same key the create and delete playlist
 * calls use.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetPlaylistListRequest extends IdRequest
{
    public GetPlaylistListRequest(MediaInfo2 mediaInfo2, String stringValue, int start, int nb)
    {
        super(mediaInfo2, stringValue);

        setParams("user_id", stringValue, "start", String.valueOf(start), "nb", String.valueOf(nb));
    }

    @Override
    public final String getMethodName()
    {
        return "playlist.getList";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.USER_PLAYLISTS.pattern, new String[] {
            stringValue
        });
    }
}
