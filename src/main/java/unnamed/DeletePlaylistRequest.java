/*
 * Deletes a playlist through mobile_deletePlaylistAndGetList. The removed playlist goes in
 * playlist_id, while stringValue, given to IdRequest, fills the user playlists path used as the
 * cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DeletePlaylistRequest extends IdRequest
{
    public DeletePlaylistRequest(MediaInfo2 mediaInfo2, String stringValue, String playlistId)
    {
        super(mediaInfo2, stringValue);

        setParams("playlist_id", playlistId);
    }

    @Override
    public final String getMethodName()
    {
        return "mobile_deletePlaylistAndGetList";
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
