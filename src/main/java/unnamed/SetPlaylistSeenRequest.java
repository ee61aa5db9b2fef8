/*
 * Marks a playlist as seen through playlist.setSeen, sending only its id; the id is stored, but
 * the cache key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class SetPlaylistSeenRequest extends SpongeRequest
{
    private final String playlistId;

    public SetPlaylistSeenRequest(MediaInfo2 mediaInfo2, String playlistId)
    {
        super(mediaInfo2);

        this.playlistId = playlistId;

        setParams("PLAYLIST_ID", playlistId);
    }

    @Override
    public final String getMethodName()
    {
        return "playlist.setSeen";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return "";
    }
}
