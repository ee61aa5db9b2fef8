/*
 * Sends tracks to add to a playlist through mobile_addSongsAndGetSongs, with a count NB; the
 * playlist id is kept so getKey can fill the PLAYLIST_TRACKS pattern with it.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class AddSongsRequest extends SpongeRequest
{
    @NonNull
    private final String playlistId;

    public AddSongsRequest(@NonNull MediaInfo2 mediaInfo2, @NonNull String playlistId, @NonNull List<? extends PlayableTrack> tracks, int nb)
    {
        super(mediaInfo2);
        this.playlistId = playlistId;

        // Tracks go through ListUtils.toLabelPairs, and the count is sent as decimal text, so 20
        // becomes "20".
        setParams("PLAYLIST_ID", playlistId, "SONGS", ListUtils.toLabelPairs(tracks), "NB", String.valueOf(nb));
    }

    @Override
    public final String getMethodName()
    {
        return "mobile_addSongsAndGetSongs";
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
