/*
 * Creates a playlist through mobile_createPlaylistAndGetList and keys the result by the user
 * playlists path, built from the stringValue handed to IdRequest.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CreatePlaylistRequest extends IdRequest
{
    @NonNull
    String title;

    public CreatePlaylistRequest(MediaInfo2 mediaInfo2, String stringValue, @NonNull String title, @Nullable String description, boolean isPublic)
    {
        super(mediaInfo2, stringValue);
        int status = 0;
        this.title = title;

        // STATUS is 0 for a public playlist and 1 for a private one, and it is sent as text.
        if (!isPublic) status = 1;

        setParams("TITLE", title, "DESCRIPTION", description, "STATUS", String.valueOf(status));
    }

    @Override
    public final String getMethodName()
    {
        return "mobile_createPlaylistAndGetList";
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
