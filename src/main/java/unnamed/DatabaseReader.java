/*
 * Opens the readable database from the given CacheDatabase on every call and runs raw SQL against
 * it, returning the cursor; SelectQuery also reaches the package-visible helper directly.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

public final class DatabaseReader {
    @NonNull
    CacheDatabase helper;

    public DatabaseReader(@NonNull CacheDatabase helper) {
        this.helper = helper;
    }

    public final Cursor rawQuery(String sql, String[] selectionArgs) {
        final SQLiteDatabase database = this.helper.getReadableDatabase();
        return database.rawQuery(sql, selectionArgs);
    }
}
