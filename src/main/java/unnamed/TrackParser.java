package unnamed;

import android.support.annotation.NonNull;

/**
 * Converts Album entities and reads them back through an AlbumFormatter.
 */
public final class TrackParser extends AbstractDaoConverter<Album, AlbumFormatter> {

    public TrackParser(@NonNull AlbumFormatter dao) {
        super(Album.class, dao);
    }

    public static final class TrackCursorFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public TrackCursorFactory(TrackParser trackParser) {
            super(trackParser);
        }

        @Override
        protected EntityCursor wrapCursor(android.database.Cursor c) {
            // The wrapper and the ItemCursor both read the same underlying cursor.
            return new ItemCursorWrapper<>(c, new ItemCursor<>(c));
        }
    }
}
