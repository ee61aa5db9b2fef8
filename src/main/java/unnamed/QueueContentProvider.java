/*
 * Backs the player's stored name/value settings with a single SQLite table, one row per name.
 * query reads one row from a two-segment path, insert writes or replaces one row, and call removes
 * chosen names or every row. delete and update change nothing and return 0, and getType returns
 * null.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The queue content provider ("content://<package>.queue") that {@link QueueProvider} reads and
 * writes: the stored name/value settings of the player (values/<NAME> to read one, values to
 * store one, the calls "remove_keys" and "clear_all").
 */
public final class QueueContentProvider extends ContentProvider {

    private static final String TABLE_VALUES = "queue_values";

    /**
     * Set in onCreate; the database file itself is opened only on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "queue.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // NAME is the primary key, so each name has at most one row; insert's
                // CONFLICT_REPLACE relies on this to overwrite an earlier value.
                db.execSQL("CREATE TABLE " + TABLE_VALUES + " (" + QueueValueMapper.NAME + " TEXT PRIMARY KEY, "
                        + QueueValueMapper.VALUE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** values/<NAME>: the row of that name, if stored. */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // Only paths of exactly two segments starting with "values" are answered, for example
        // values/REPEAT_MODE; anything else returns a null cursor.
        if (segments.size() != 2 || !"values".equals(segments.get(0))) {
            return null;
        }
        return helper.getReadableDatabase().query(TABLE_VALUES, null, QueueValueMapper.NAME + " = ?",
                new String[]{segments.get(1)}, null, null, null);
    }

    /** values: stores the row's value under its name, replacing the one stored before. */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Writes are accepted only on a URI whose last segment is "values"; the returned URI has
        // the stored name appended, so values becomes values/<NAME>.
        if (values == null || !"values".equals(uri.getLastPathSegment())) {
            return null;
        }
        helper.getWritableDatabase().insertWithOnConflict(TABLE_VALUES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return Uri.withAppendedPath(uri, values.getAsString(QueueValueMapper.NAME));
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Bundle out = new Bundle();
        // Each name is deleted on its own and the deleted counts are summed into "rows"; a name
        // that is not stored adds 0.
        if ("remove_keys".equals(method) && extras != null) {
            int rows = 0;
            for (String name : extras.getStringArray("keys")) {
                rows += db.delete(TABLE_VALUES, QueueValueMapper.NAME + " = ?", new String[]{name});
            }
            out.putInt("rows", rows);
        } else if ("clear_all".equals(method)) {
            // A null where clause deletes every row, and the count is returned. An unknown method
            // returns an empty bundle with no "rows" entry.
            out.putInt("rows", db.delete(TABLE_VALUES, null, null));
        }
        return out;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
