/*
 * Reads playlist-for-user rows from an Android Cursor, adding the added-time and user-id columns
 * to PlaylistCursor. Both indexes are looked up by name once, in the constructor. Every getter and
 * bind step reads the cursor's current row, so the caller positions the cursor first.
 * createPlaylist, create and populate all lead to the same bind step, which fills the base
 * playlist fields and then these two.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaylistForUserCursor extends PlaylistCursor implements PlaylistAddedTime {
    private int addedTimeColumn;
    private int userIdColumn;

    public PlaylistForUserCursor(@NonNull Cursor cursor) {
        super(cursor);
        addedTimeColumn = cursor.getColumnIndex(PlaylistsForUserTable.PlaylistsForUserColumns.addedTimeColumn.name);
        userIdColumn = cursor.getColumnIndex(PlaylistsForUserTable.PlaylistsForUserColumns.userIdColumn.name);
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return CursorUtils.getLongOrNull(cursor, addedTimeColumn);
    }

    private void bindPlaylistForUser(@NonNull PlaylistForUser playlistForUser) {
        // Calls the parent populate explicitly, because this class's populate override would come
        // back here without end.
        super.populate(playlistForUser);
        playlistForUser.addedTime = getAddedTime();
        playlistForUser.userId = CursorUtils.getString(cursor, userIdColumn);
    }

    @NonNull
    private PlaylistForUser createPlaylistForUser() {
        PlaylistForUser playlistForUser = new PlaylistForUser();
        bindPlaylistForUser(playlistForUser);
        return playlistForUser;
    }

    @Override
    @NonNull
    public final Playlist createPlaylist() {
        return createPlaylistForUser();
    }

    @Override
    @NonNull
    public final Object create() {
        return createPlaylistForUser();
    }

    @Override
    public final void populate(@NonNull Playlist playlist) {
        // A Playlist that is not a PlaylistForUser makes this cast throw ClassCastException.
        bindPlaylistForUser((PlaylistForUser) playlist);
    }
}
