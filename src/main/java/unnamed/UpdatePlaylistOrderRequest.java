/*
 * Sends a new track order for a playlist through mobile_playlistUpdateOrder, passing the id array
 * as ORDER. Like the add and delete song calls, it is keyed by the PLAYLIST_TRACKS path.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UpdatePlaylistOrderRequest extends SpongeRequest
{
    private String playlistId;

    public UpdatePlaylistOrderRequest(MediaInfo2 mediaInfo2, String playlistId, String[] order)
    {
        super(mediaInfo2);
        this.playlistId = playlistId;

        this.setParams("PLAYLIST_ID", this.playlistId, "ORDER", order);
    }

    @Override
    public final String getMethodName()
    {
        return "mobile_playlistUpdateOrder";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return StringUtils.format(RestPath.PLAYLIST_TRACKS.pattern, new Object[] {
                playlistId
        });
    }
}
