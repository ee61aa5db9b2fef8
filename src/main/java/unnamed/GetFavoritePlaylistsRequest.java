/*
 * Pages through a user's favorite playlists with playlist.getFavorites; the name passed in is both
 * the user_id parameter and the value for the USER_FAV_PLAYLISTS cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetFavoritePlaylistsRequest extends NamedAction
{
    public GetFavoritePlaylistsRequest(MediaInfo2 mediaInfo2, String name, int start, int nb)
    {
        super(mediaInfo2, name);
        // getKey reads this field, so it is assigned here as well.
        this.name = name;

        setParams("user_id", name, "start", String.valueOf(start), "nb", String.valueOf(nb));
    }

    @Override
    public final String getMethodName()
    {
        return "playlist.getFavorites";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.USER_FAV_PLAYLISTS.pattern, new String[] {
            name
        });
    }
}
