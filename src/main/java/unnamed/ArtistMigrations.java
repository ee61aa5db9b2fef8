package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * Brings an artists table of an older schema up to date by adding the columns it lacks.
 */
final class ArtistMigrations {

    private ArtistMigrations() {
    }

    static void migrate(@NonNull SQLiteDatabase db, @NonNull ArtistDao dao) {
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + dao.getTableName() + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        // No table yet: it is created with all its columns
        if (existing.isEmpty()) {
            return;
        }
        for (Object item : dao.getColumns()) {
            Column column = (Column) item;
            if (!existing.contains(column.name)) {
                dao.addColumn(db, column);
            }
        }
    }
}
