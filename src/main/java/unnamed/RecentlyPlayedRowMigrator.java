package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

/**
 * One run of the recently played migration (schemas below 31). The rows found under the users'
 * recently played keys hold the gateway's raw JSON, so each of them is marked as a legacy JSON
 * entity. It works on the database handed to onUpgrade, since the helper cannot be reopened there.
 */
final class RecentlyPlayedRowMigrator {
    @NonNull
    final SQLiteDatabase database;
    @NonNull
    final JsonEntityDao dao;
    @NonNull
    final Logger logger;

    RecentlyPlayedRowMigrator(@NonNull SQLiteDatabase database, @NonNull JsonEntityDao dao,
                             @NonNull Logger logger) {
        this.database = database;
        this.dao = dao;
        this.logger = logger;
    }

    /**
     * Marks the row of each cursor position (read by its ID column) as legacy JSON.
     *
     * @return the number of rows updated
     */
    final int migrateRows(@NonNull Cursor cursor) {
        final int idColumn = cursor.getColumnIndex(JsonEntity.JsonEntityColumns.idColumn.name);
        final ContentValues values = new ContentValues();
        values.put(JsonEntity.JsonEntityColumns.isLegacyColumn.name, true);
        int migrated = 0;
        while (cursor.moveToNext()) {
            migrated += database.update(dao.getTableName(), values,
                    JsonEntity.JsonEntityColumns.idColumn.name + "=?",
                    new String[]{cursor.getString(idColumn)});
        }
        logger.logDebug("Migrated %d elements", migrated);
        return migrated;
    }
}
