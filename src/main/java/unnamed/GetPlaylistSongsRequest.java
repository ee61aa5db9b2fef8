/*
 * Fetches a playlist's songs through playlist_getSongs with a count NB, keyed by the
 * PLAYLIST_TRACKS path for the id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetPlaylistSongsRequest extends SpongeRequest
{
    private final String playlistId;

    public GetPlaylistSongsRequest(MediaInfo2 mediaInfo2, String playlistId, int nb)
    {
        super(mediaInfo2);

        this.playlistId = playlistId;
        // A null id skips setting parameters, but getKey still formats the pattern with the null
        // id.
        if (playlistId == null) return;

        setParams("PLAYLIST_ID", this.playlistId, "NB", String.valueOf(nb));
    }

    @Override
    public final String getMethodName()
    {
        return "playlist_getSongs";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.PLAYLIST_TRACKS.pattern, new String[] {
            playlistId
        });
    }
}
