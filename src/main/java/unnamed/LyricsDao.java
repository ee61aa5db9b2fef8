package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class LyricsDao extends AbstractCacheDao {
    public LyricsDao(@NonNull CacheDatabase factory,
                     @NonNull CacheEntryDao cacheEntryDao) {
        super(factory, cacheEntryDao);
    }

    @NonNull
    @Override
    public ObjectCreator<Lyrics> wrapCursor(@NonNull Cursor cursor) {
        // A new reader is made per cursor and maps whatever row the cursor is on.
        return new LyricsCursor<>(cursor);
    }

    /**
     * A set of columns to describe a cached track lyrics
     */
    public interface LyricsColumns {
        /**
         * Lyrics id
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        /**
         * Lyrics text.
         */
        Column text = new Column("TEXT", "TEXT");
        /**
         * Synchronized lyrics json
         */
        Column syncJson = new Column("SYNCJSON", "TEXT");
        /**
         * Copyrights of the lyrics
         */
        Column copyrights = new Column("COPYRIGHTS", "TEXT");
        /**
         * Writers of the lyrics
         */
        Column writers = new Column("WRITERS", "TEXT");
        /**
         * Type of the synchronized lyrics json
         */
        Column syncJsonType = new Column("SYNCJSON_TYPE", "INTEGER");
    }

    @NonNull
    @Override
    public String getCacheKey(Object param) {
        // The cache key is the lyrics pattern formatted with the given parameter.
        return String.format(RestPath.LYRICS.pattern, param);
    }

    @Override
    protected Object getId(Object lyrics) {
        // The lyrics id is the row id, matching the ID column from getIdColumn.
        return ((Lyrics) lyrics).id;
    }

    @Override
    void fillValues(ContentValues values, Object object, boolean create) {
        Lyrics lyrics = (Lyrics) object;
        ContentValuesUtils.putString(values, LyricsColumns.id.name, lyrics.id, create);
        ContentValuesUtils.putString(values, LyricsColumns.text.name, lyrics.text, create);
        ContentValuesUtils.putString(values, LyricsColumns.syncJson.name, lyrics.syncJson, create);
        ContentValuesUtils.putString(values, LyricsColumns.copyrights.name, lyrics.copyrights, create);
        ContentValuesUtils.putString(values, LyricsColumns.writers.name, lyrics.writers, create);
        // The sync json type goes through putInteger into the INTEGER column; each put receives
        // the create flag.
        ContentValuesUtils.putInteger(values, LyricsColumns.syncJsonType.name, lyrics.syncJsonType, create);
    }

    @Override
    public String getTableName() {
        return "lyrics";
    }

    @Override
    public Column getIdColumn() {
        return LyricsColumns.id;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion) {
        super.onUpgrade(database, oldVersion);
        // Rather than adding columns, the table is rebuilt from getExtraColumns, and all existing
        // rows are dropped with it.
        if (oldVersion < 4) {
            onDrop(database);
            onCreate(database);
        }
    }

    @Override
    public List<Column> getExtraColumns() {
        // The same six columns as fillValues must be listed here, since both the table rebuild and
        // inserts depend on them.
        List<Column> columns = new ArrayList<>();
        columns.add(LyricsColumns.id);
        columns.add(LyricsColumns.text);
        columns.add(LyricsColumns.syncJson);
        columns.add(LyricsColumns.copyrights);
        columns.add(LyricsColumns.writers);
        columns.add(LyricsColumns.syncJsonType);
        return columns;
    }
}
