/*
 * Binds AbstractDaoConverter to Genre entries in a GenreDao; its nested factory turns query
 * cursors into GenreCursor objects.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

/**
 * Converter for {@link Genre} entries.
 */
public final class ListDbConverter extends AbstractDaoConverter<Genre, GenreDao> {

    public ListDbConverter(@NonNull final GenreDao dao) {
        super(Genre.class, dao);
    }

    public static final class ListDbRecordFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public ListDbRecordFactory(final ListDbConverter conv) {
            super(conv);
        }

        @Override
        protected final EntityCursor wrapCursor(final Cursor cursor) {
            // The same cursor serves both as the wrapped cursor and as the source the
            // GenreCursorMapper reads rows from.
            return new GenreCursor(cursor, new GenreCursorMapper(cursor));
        }
    }
}
