/*
 * Builds the playlist_addFavorite call from a title and the parent playlist id, user id and
 * username, on top of what NamedAction sets up; getKey returns an empty key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AddFavoritePlaylistRequest extends NamedAction
{
    public AddFavoritePlaylistRequest(MediaInfo2 mediaInfo2, String userId, CharSequence title, String parentPlaylistId, String parentUserId, String parentUsername)
    {
        super(mediaInfo2, userId);

        // title is turned into a String here, so a null title throws before any parameter is set.
        setParams(
            "title", title.toString(),
            "parent_playlist_id", parentPlaylistId,
            "parent_user_id", parentUserId,
            "parent_username", parentUsername
        );
    }

    @Override
    public final String getMethodName()
    {
        return "playlist_addFavorite";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return "";
    }
}
