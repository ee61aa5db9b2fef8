/*
 * Defines the SAMPLES table of timestamped float values per key. populateValues fills
 * ContentValues for one row, deleteStale removes a key's rows older than ten minutes inside a
 * transaction, and queryKeys returns a cursor over the distinct keys. SQLite failures are logged
 * and returned as -1 or a null cursor instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SamplesTable extends DatabaseTable<Object, CoachDatabase> {
    private static final String TAG = SamplesTable.class.getSimpleName();

    public SamplesTable(@NonNull CoachDatabase db) {
        super(db, "SAMPLES", SamplesColumns.columns);
    }

    /**
     * ID is not put, leaving the auto-increment column to assign it on insert.
     */
    public static void populateValues(@NonNull ContentValues values, long timestamp, @NonNull String key, float value) {
        ContentValuesUtils.put(values, SamplesColumns.timestampColumn.name, Long.valueOf(timestamp), true);
        ContentValuesUtils.put(values, SamplesColumns.keyColumn.name, key, true);
        ContentValuesUtils.put(values, SamplesColumns.valueColumn.name, Float.valueOf(value), true);
    }

    public final int deleteStale(@NonNull String key) {
        int result;
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // strftime('%s') yields Unix seconds, so TIMESTAMP must hold seconds: at 12:00:00 a
            // row stamped 11:49:59 is deleted, while one at 11:50:00 is kept, as it is not
            // strictly less.
            String where = SamplesColumns.keyColumn.name + "=?" + " AND " + SamplesColumns.timestampColumn.name + " < strftime(\"%s\", datetime('now','-10 minutes'))";
            // Returns the number of rows deleted, which is 0 when nothing was stale.
            final int delete = db.delete("SAMPLES", where, new String[]{key});
            result = delete;
            // Without this mark, endTransaction would roll the delete back.
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // -1 marks a failed delete, distinct from zero rows deleted; the transaction is rolled
            // back because it was never marked successful.
            result = -1;
            DebugLog.logException(e);
        } finally {
            db.endTransaction();
        }
        return result;
    }

    @Nullable
    public final Cursor queryKeys() {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        Cursor result;
        try {
            QueryBuilder qb = QueryBuilder.from(this);
            qb.columns = new String[]{SamplesColumns.keyColumn.name};
            // DISTINCT gives one row per key, however many samples it has.
            qb.distinct = true;
            result = qb.execute(db);
        } catch (SQLiteException e) {
            // Null on SQLite errors, so callers must check before use.
            result = null;
            DebugLog.logException(e);
        }
        return result;
    }

    public interface SamplesColumns {
        ColumnDefinition idColumn = createIdColumn();
        ColumnDefinition timestampColumn = createTimestampColumn();
        ColumnDefinition keyColumn = createKeyColumn();
        ColumnDefinition valueColumn = new ColumnDefinition("VALUE", "REAL");
        ColumnDefinition[] columns = new ColumnDefinition[]{idColumn, timestampColumn, keyColumn, valueColumn};

        static ColumnDefinition createIdColumn() {
            ColumnDefinition result = new ColumnDefinition("ID", "INTEGER");
            result.primaryKey = true;
            return result.enableAutoIncrement();
        }

        static ColumnDefinition createTimestampColumn() {
            ColumnDefinition result = new ColumnDefinition("TIMESTAMP", "INTEGER");
            result.notNull = true;
            return result;
        }

        static ColumnDefinition createKeyColumn() {
            ColumnDefinition result = new ColumnDefinition("KEY", "TEXT");
            result.notNull = true;
            return result;
        }
    }
}
