/*
 * Reads album-for-user rows from a Cursor: the base ItemCursor fills the Album fields, and this
 * class adds the added-time and user-id columns. Column positions are looked up by name once in
 * the constructor. Every read takes the Cursor's current row, so the caller must position the
 * Cursor before calling create or createItem.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AlbumForUserCursor extends ItemCursor<AlbumForUser> implements HasAddedTime {

    private int addedTimeColumn;
    private int userIdColumn;

    public AlbumForUserCursor(@NonNull Cursor cursor) {
        super(cursor);
        this.addedTimeColumn = cursor.getColumnIndex(AlbumsForUserDao.AlbumsForUserColumns.addedTime.name);
        this.userIdColumn = cursor.getColumnIndex(AlbumsForUserDao.AlbumsForUserColumns.userId.name);
    }

    @NonNull
    private AlbumForUser createAlbumForUser() {
        AlbumForUser album = new AlbumForUser();
        super.populate(album);
        album.addedTime = getAddedTime();
        album.userId = CursorUtils.getString(cursor, userIdColumn);
        return album;
    }

    @Override
    @NonNull
    public final Object create() {
        return createAlbumForUser();
    }

    @Override
    @NonNull
    public final AlbumForUser createItem() {
        return createAlbumForUser();
    }

    @Override
    @Nullable
    public Long getAddedTime() {
        return CursorUtils.getLongOrNull(cursor, addedTimeColumn);
    }
}
