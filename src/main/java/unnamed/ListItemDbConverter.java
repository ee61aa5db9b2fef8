/*
 * Binds AbstractDaoConverter to Playlist entries in an ItemDbStore; its nested factory wraps query
 * cursors for playlist reads.
 */
package unnamed;

import android.database.Cursor;

/**
 * Converter for {@link Playlist} entries.
 */
public final class ListItemDbConverter extends AbstractDaoConverter<Playlist, ItemDbStore> {

    public ListItemDbConverter(final ItemDbStore db) {
        super(Playlist.class, db);
    }

    public static final class ListItemDbRecordFactory extends AbstractDaoConverter.AbstractCursorAdapter {


        public ListItemDbRecordFactory(final ListItemDbConverter conv) {
            super(conv);
        }

        @Override
        protected final EntityCursor wrapCursor(final Cursor cursor) {
            // The wrapper and its PlaylistCursor reader share the one cursor.
            return new PlaylistWrapper<>(cursor, new PlaylistCursor<>(cursor));
        }
    }
}
