/*
 * Wraps one SQLite table. The constructor builds its TableSchema and column-name list, and each
 * write method runs a single statement in its own transaction on the helper's writable database,
 * logging and returning -1 when SQLite throws. query hands the work to QueryBuilder with alias T.
 * create, clear, dropTable and addColumn use the db passed in, so they can run inside onCreate or
 * onUpgrade, where calling getWritableDatabase again would recurse.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

public abstract class DatabaseTable<Model, Helper extends DatabaseHelper> {
    @NonNull
    @VisibleForTesting
    protected final TableSchema schema;

    @NonNull
    public final Helper helper;

    @NonNull
    public final String[] columnNames;

    protected DatabaseTable(@NonNull Helper helper,
                            @NonNull String name,
                            @NonNull ColumnDefinition... columns) {
        this.helper = helper;
        schema = new TableSchema(name);
        // columnNames keeps the order of the columns argument, the same order in which they are
        // added to the schema.
        columnNames = new String[columns.length];
        for (int i = 0; i < columns.length; ++i) {
            ColumnDefinition c = columns[i];
            schema.addColumn(c);
            columnNames[i] = c.name;
        }
    }

    public final int update(ContentValues cv, String where, String[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // res is the number of rows changed; a null where updates every row.
            int res = db.update(schema.tableName, cv, where, args);
            db.setTransactionSuccessful();
            return res;
        } catch(SQLiteException ex) {
            DebugLog.logError(ex);
        } finally {
            db.endTransaction();
        }
        // -1 can never be a row count, so callers can tell a failure apart from 0 rows matched.
        return -1;
    }

    public final int delete(String where, String[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            int res = db.delete(schema.tableName, where, args);
            db.setTransactionSuccessful();
            return res;
        } catch (SQLiteException ex) {
            DebugLog.logError(ex);
        } finally {
            db.endTransaction();
        }
        return -1;
    }

    public final int replaceAll(ContentValues[] list) {
        // Null or empty input returns 0 without opening the database.
        if (null == list || 0 == list.length) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            int replacedCount = 0;
            for (ContentValues cv : list) {
                long res = db.replace(schema.tableName, null, cv);
                // replace returns the new row id, or -1 when that row fails, so only positive ids
                // are counted; a failed row is skipped while the rest still commit.
                if (0 < res) ++replacedCount;
            }
            db.setTransactionSuccessful();
            return replacedCount;
        } catch (SQLiteException ex) {
            DebugLog.logError(ex);
        } finally {
            db.endTransaction();
        }
        return -1;
    }

    public final long insert(ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // res is the new rowid, or -1 when insert reports a failed row instead of throwing.
            long res = db.insert(schema.tableName, null, values);
            db.setTransactionSuccessful();
            return res;
        } catch (SQLiteException ex) {
            DebugLog.logError(ex);
        } finally {
            db.endTransaction();
        }
        return -1;
    }

    /**
     * Columns without a dot get the T prefix, so callers may pass 'name' or 'T.name'; returns null
     * when SQLite rejects the query.
     */
    public final Cursor query(String[] columns, String where, String[] args, String orderBy) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            QueryBuilder builder = QueryBuilder.from(this);
            builder.alias = "T";
            builder.columns = columns;
            QueryBuilder filtered = builder.where(where, args);
            filtered.orderBy = new String[]{orderBy};
            return filtered.execute(db);
        } catch (SQLiteException ex) {
            DebugLog.logError(ex);
        }
        return null;
    }

    public void create(SQLiteDatabase db) {
        db.execSQL(schema.buildCreateSql());
    }

    /**
     * Does nothing by default; subclasses override it to migrate, receiving the versions straight
     * from onUpgrade.
     */
    public void upgrade(SQLiteDatabase db, int oldVer, int newVer) { }

    public void clear(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.delete(schema.tableName, null, null);
            // Also removes the table's entry from sqlite_sequence, so AUTOINCREMENT ids start
            // again from 1 after a clear.
            db.delete("sqlite_sequence", "name=?", new String[]{schema.tableName});
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            DebugLog.logError(ex);
        } finally {
            db.endTransaction();
        }
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL(schema.buildDropSql());
    }

    public final long replace(ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            long res = db.replace(schema.tableName, null, values);
            db.setTransactionSuccessful();
            return res;
        } catch (SQLiteException ex) {
            DebugLog.logError(ex);
        } finally {
            db.endTransaction();
        }
        return -1;
    }

    public final void addColumn(@NonNull SQLiteDatabase db, @NonNull ColumnDefinition column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + schema.tableName + ")", null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (TextUtils.equals(cursor.getString(nameIndex), column.name)) {
                    IoUtils.closeQuietly(cursor);
                    return;
                }
            }
        }
        IoUtils.closeQuietly(cursor);
        // The column is rendered with false, as a standalone column rather than part of a
        // composite key.
        db.execSQL("ALTER TABLE " + schema.tableName + " ADD COLUMN " + column.toDefinition(false) + ';');
    }
}
