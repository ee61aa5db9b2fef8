/*
 * Entity cursor over Genre rows that passes the raw Cursor and its GenreCursorMapper to
 * CachingEntityCursor unchanged.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class GenreCursor extends CachingEntityCursor<Genre, GenreCursorMapper>
        implements GenreEntityCursor {

    public GenreCursor(@NonNull final Cursor cursor, @NonNull final GenreCursorMapper mapper) {
        super(cursor, mapper);
    }
}
