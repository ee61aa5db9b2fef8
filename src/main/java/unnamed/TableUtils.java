/*
 * Lists the table names of a SQLite database by querying sqlite_master, leaving out
 * android_metadata.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class TableUtils {

    /**
     * Returns the names of all tables except android_metadata.
     */
    @NonNull
    public static List<String> listTables(@NonNull final SQLiteDatabase db) {
        Cursor cursor = null;
        final List<String> sqlTables = new ArrayList<>();
        try {
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table';", null);
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                if ("android_metadata".equals(tableName)) continue;
                sqlTables.add(tableName);
            }
        } catch (Exception e) {
            // return the tables collected so far
        } finally {
            // Cursor is Closeable, so this takes the Closeable overload; a null cursor, left when
            // rawQuery threw, is ignored.
            IoUtils.closeQuietly(cursor);
        }
        return sqlTables;
    }
}
