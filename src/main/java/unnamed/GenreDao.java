/*
 * Caches genres in the "genres" table keyed by genre id, with name, picture, payload and status
 * columns. fillValues and getExtraColumns cover the same five columns, and wrapCursor maps rows
 * back to Genre objects through GenreCursorMapper. The cache key comes from RestPath.GENRE, and
 * onUpgrade adds the payload and status columns for databases older than version 21.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO used to cache genres
 */
public final class GenreDao extends AbstractCacheDao {
    public GenreDao(@NonNull CacheDatabase factory,
                    @NonNull CacheEntryDao cacheEntryDao) {
        super(factory, cacheEntryDao);
    }

    @NonNull
    @Override
    public ObjectCreator<Genre> wrapCursor(@NonNull Cursor cursor) {
        // The mapper reads whichever row the cursor is positioned on.
        return new GenreCursorMapper(cursor);
    }

    /**
     * A set of columns to describe a cached genre
     */
    public interface GenreColumns {
        /**
         * Genre id
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        /**
         * Genre name.
         */
        Column name = new Column("NAME", "TEXT");
        /**
         * A picture URL, if any
         */
        Column picture = new Column("PICTURE", "TEXT");
        /**
         * The payload of the genre
         */
        Column payload = new Column("PAYLOAD", "TEXT");
        /**
         * The associated status with this genre
         */
        Column status = new Column("STATUS", "INTEGER");
    }

    @NonNull
    @Override
    public String getCacheKey(Object param) {
        // RestPath.GENRE formats the key itself, whereas EpisodeDao formats its pattern with
        // String.format.
        return RestPath.GENRE.format(param);
    }

    @Override
    protected Object getId(Object genre) {
        // genreId is the row id, matching the ID column from getIdColumn.
        return ((Genre) genre).genreId;
    }

    @Override
    void fillValues(ContentValues values, Object object, boolean create) {
        Genre genre = (Genre) object;
        ContentValuesUtils.putString(values, GenreColumns.id.name, genre.genreId, create);
        ContentValuesUtils.putString(values, GenreColumns.name.name, genre.genreName, create);
        ContentValuesUtils.putString(values, GenreColumns.picture.name, genre.picture, create);
        ContentValuesUtils.putString(values, GenreColumns.payload.name, genre.payload, create);
        // Status is written through putInteger into the INTEGER column; every put receives the
        // create flag.
        ContentValuesUtils.putInteger(values, GenreColumns.status.name, genre.status, create);
    }

    @Override
    public String getTableName() {
        return "genres";
    }

    @Override
    public Column getIdColumn() {
        return GenreColumns.id;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion) {
        super.onUpgrade(database, oldVersion);
        // Databases from before version 21 have neither column, so both are added after the base
        // upgrade, which keeps the existing genre rows.
        if (oldVersion < 21) {
            addColumn(database, GenreColumns.payload);
            addColumn(database, GenreColumns.status);
        }
    }

    @Override
    public List<Column> getExtraColumns() {
        // This list must hold every column that fillValues writes, or inserts fail on the missing
        // column.
        List<Column> columns = new ArrayList<>();
        columns.add(GenreColumns.id);
        columns.add(GenreColumns.name);
        columns.add(GenreColumns.picture);
        columns.add(GenreColumns.payload);
        columns.add(GenreColumns.status);
        return columns;
    }
}
