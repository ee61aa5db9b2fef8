/*
 * Turns the current row of an Android Cursor into a Genre. Column indexes are looked up once at
 * construction, optionally under a name prefix. Each create call then reads those indexes from
 * whatever row the cursor is on, so the caller positions the cursor before each call.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class GenreCursorMapper implements ObjectCreator<Genre> {

    @NonNull
    private Cursor cursor;
    /**
     * Column indexes come from Cursor.getColumnIndex, which gives -1 for a name the cursor lacks.
     */
    private int idColumn;
    private int nameColumn;
    private int pictureColumn;
    private int payloadColumn;
    private int statusColumn;

    public GenreCursorMapper(@NonNull Cursor cursor) {
        this.cursor = cursor;
        this.mapColumns(cursor, null);
    }

    public GenreCursorMapper(@NonNull Cursor cursor, @Nullable String prefix) {
        this.cursor = cursor;
        this.mapColumns(cursor, prefix);
    }

    private void mapColumns(
            @NonNull final Cursor cursor,
            @Nullable final String prefix
    ) {
        // A null prefix becomes empty, so unprefixed names are looked up; with prefix "g_" the id
        // lookup uses "g_" followed by the id column's name.
        String columnPrefix = prefix == null ? "" : prefix;
        this.idColumn = cursor.getColumnIndex(columnPrefix + GenreDao.GenreColumns.id.name);
        this.nameColumn = cursor.getColumnIndex(columnPrefix + GenreDao.GenreColumns.name.name);
        this.pictureColumn = cursor.getColumnIndex(columnPrefix + GenreDao.GenreColumns.picture.name);
        this.payloadColumn = cursor.getColumnIndex(columnPrefix + GenreDao.GenreColumns.payload.name);
        this.statusColumn = cursor.getColumnIndex(columnPrefix + GenreDao.GenreColumns.status.name);
    }

    @Override
    @NonNull
    public final Genre create() {
        // Builds a fresh Genre on every call, so results never share state with earlier rows.
        Genre result = new Genre();
        result.genreId = this.getGenreId();
        result.genreName = this.getGenreName();
        result.picture = CursorUtils.getString(this.cursor, this.pictureColumn);
        result.payload = CursorUtils.getString(this.cursor, this.payloadColumn);
        result.status = CursorUtils.getIntOrNull(this.cursor, this.statusColumn);
        return result;
    }

    @Nullable
    public final String getGenreId() {
        return CursorUtils.getString(this.cursor, this.idColumn);
    }

    @Nullable
    public final String getGenreName() {
        return CursorUtils.getString(this.cursor, this.nameColumn);
    }
}
