/*
 * Updates a playlist's title, description and status through playlist_setData, keyed by the
 * PLAYLIST path for the playlist id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SetPlaylistDataRequest extends SpongeRequest
{
    private final String playlistId;

    public SetPlaylistDataRequest(@NonNull MediaInfo2 mediaInfo2, @NonNull String playlistId, @NonNull String title, @NonNull String status, @Nullable String description)
    {
        super(mediaInfo2);

        this.playlistId = playlistId;

        // status is sent as given, unlike the create call, which turns a public flag into "0" or
        // "1".
        setParams("PLAYLIST_ID", playlistId, "TITLE", title, "DESCRIPTION", description, "STATUS", status);
    }

    @Override
    public final String getMethodName()
    {
        return "playlist_setData";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        // A null id throws here instead of giving a key with "null" in it.
        if (playlistId == null) throw new IllegalStateException("No playlist! Cannot build cache key! Damn!");

        return String.format(RestPath.PLAYLIST.pattern, new String[] {
            playlistId
        });
    }
}
