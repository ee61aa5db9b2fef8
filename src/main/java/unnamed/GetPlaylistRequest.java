/*
 * Fetches one playlist's data through playlist_getData and builds its cache key from the
 * PlaylistViewModel that OfflineCallbacks returns for the id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetPlaylistRequest extends SpongeRequest
{
    private final String playlistId;
    private PlaylistViewModel playlist;

    public GetPlaylistRequest(MediaInfo2 mediaInfo2, String playlistId)
    {
        super(mediaInfo2);

        this.playlistId = playlistId;
        // With a null id no model is looked up and no parameters are set, so a later getKey throws
        // IllegalStateException.
        if (this.playlistId == null) return;

        this.playlist = OfflineCallbacks.getOrCreate(this.playlistId);
        setParams("PLAYLIST_ID", this.playlistId);
    }

    @Override
    public final String getMethodName()
    {
        return "playlist_getData";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        if (playlist == null) throw new IllegalStateException("No playlist! Cannot build cache key! Damn!");

        return String.format(RestPath.PLAYLIST.pattern, new String[] {
            this.playlist.getItemId()
        });
    }
}
