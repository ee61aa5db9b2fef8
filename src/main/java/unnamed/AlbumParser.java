/*
 * Converts JSON into Album entities through the base DAO converter. Its cursor factory wraps raw
 * database cursors so that rows can be read back as album items.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AlbumParser extends AbstractDaoConverter<Album, AlbumFormatter> {

    public AlbumParser(@NonNull AlbumFormatter dao) {
        super(Album.class, dao);
    }

    public static final class AlbumCursorFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public AlbumCursorFactory(AlbumParser albumParser) {
            super(albumParser);
        }

        @Override
        protected EntityCursor wrapCursor(android.database.Cursor c) {
            // The wrapper and the ItemCursor both read the same underlying cursor.
            return new ItemCursorWrapper<>(c, new ItemCursor<>(c));
        }
    }
}
