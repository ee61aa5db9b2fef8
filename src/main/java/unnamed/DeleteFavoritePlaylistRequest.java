/*
 * Removes a playlist from favorites through playlist_deleteFavorite, sending only playlist_id; the
 * name goes to NamedAction and the cache key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DeleteFavoritePlaylistRequest extends NamedAction
{
    public DeleteFavoritePlaylistRequest(MediaInfo2 mediaInfo2, String name, String playlistId)
    {
        super(mediaInfo2, name);

        setParams("playlist_id", playlistId);
    }

    @Override
    public final String getMethodName()
    {
        return "playlist_deleteFavorite";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return "";
    }
}
