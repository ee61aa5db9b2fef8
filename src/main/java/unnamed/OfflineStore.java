package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline search index (DZMidlet.runtimeHelper): the local database in which offline items are
 * found by text. QueryConverter asks db for the ids matching a query.
 */
public final class OfflineStore {
    static final String DATABASE_NAME = "offline_search.db";
    static final String TABLE = "search_index";
    static final String COLUMN_ID = "item_id";
    static final String COLUMN_TYPE = "item_type";
    static final String COLUMN_TEXT = "search_text";

    @NonNull
    public final SearchIndex db;

    public OfflineStore(@NonNull Context context, @NonNull Logger logger) {
        this.db = new SearchIndex(context.getApplicationContext(), logger);
    }

    /**
     * The index table: one row per indexed item (id, item type code, lower-case search text).
     */
    public static final class SearchIndex extends SQLiteOpenHelper {
        @NonNull
        private final Logger logger;

        SearchIndex(@NonNull Context context, @NonNull Logger logger) {
            super(context, DATABASE_NAME, null, 1);
            this.logger = logger;
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_ID + " TEXT NOT NULL, "
                    + COLUMN_TYPE + " INTEGER NOT NULL, " + COLUMN_TEXT + " TEXT NOT NULL, PRIMARY KEY ("
                    + COLUMN_ID + ", " + COLUMN_TYPE + "))");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(database);
        }

        /**
         * Ids of the items of the given type whose search text contains the query, at most limit
         * of them. An empty array when nothing matches or the index cannot be read.
         */
        @NonNull
        public final String[] query(@NonNull String query, int limit, int type) {
            List<String> ids = new ArrayList<>();
            String pattern = "%" + query.toLowerCase().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
            Cursor cursor = null;
            try {
                cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_ID},
                        COLUMN_TYPE + " = ? AND " + COLUMN_TEXT + " LIKE ? ESCAPE '\\'",
                        new String[]{String.valueOf(type), pattern}, null, null, COLUMN_TEXT,
                        String.valueOf(limit));
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } catch (SQLiteException e) {
                logger.logError("OfflineStore", e, "Offline search failed for type %d", type);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ids.toArray(new String[0]);
        }
    }
}
