/*
 * Extends ArtistCursor to also read role and albumId, so newItem and create produce ArtistForAlbum
 * objects holding every artist column plus these two.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class ArtistForAlbumCursor<T extends ArtistForAlbum> extends ArtistCursor implements ArtistForAlbumItem {
    private int roleColumn;
    private int albumIdColumn;


    public ArtistForAlbumCursor(@NonNull Cursor cursor) {
        super(cursor);
        roleColumn = cursor.getColumnIndex(ArtistsForAlbumDao.ArtistsForAlbumColumns.role.name);
        albumIdColumn = cursor.getColumnIndex(ArtistsForAlbumDao.ArtistsForAlbumColumns.albumId.name);
    }

    private void populate(@NonNull T dst) {
        super.populate(dst);
        dst.role = CursorUtils.getString(cursor, roleColumn);
        dst.albumId = CursorUtils.getString(cursor, albumIdColumn);
    }

    /**
     * Overrides the base populate, so anything that calls it also fills role and albumId. The
     * argument must be an ArtistForAlbum, or the cast throws ClassCastException.
     */
    @Override
    public final void populate(@NonNull Artist dst) {
        populate((T) (ArtistForAlbum) dst);
    }

    @Override
    public T newItem() {
        final ArtistForAlbum ret = new ArtistForAlbum();
        this.populate((T) ret);
        return (T) ret;
    }


    @NonNull
    @Override
    public Object create() {
        return newItem();
    }
}
