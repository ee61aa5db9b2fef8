/*
 * Removes tracks from a playlist through mobile_deleteSongsAndGetSongs, with the same parameters
 * and the same PLAYLIST_TRACKS cache key as the add songs call.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class DeleteSongsRequest extends SpongeRequest
{
    private final String playlistId;

    public DeleteSongsRequest(MediaInfo2 mediaInfo2, @NonNull String playlistId, @NonNull List<? extends PlayableTrack> songs, int nb)
    {
        super(mediaInfo2);

        this.playlistId = playlistId;

        // Songs are turned into label pairs by ListUtils, and NB is sent as text.
        setParams("PLAYLIST_ID", playlistId, "SONGS", ListUtils.toLabelPairs(songs), "NB", String.valueOf(nb));
    }

    @Override
    public final String getMethodName()
    {
        return "mobile_deleteSongsAndGetSongs";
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
