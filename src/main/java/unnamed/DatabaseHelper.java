/*
 * Opens the SQLite database and passes its lifecycle callbacks on to the tables returned by
 * defineTables. onCreate and onUpgrade visit the tables in list order, and clearTables empties
 * them all in one transaction. Foreign key enforcement is switched on each time a connection is
 * configured.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    @NonNull
    private final List<DatabaseTable> tables;

    @NonNull
    protected abstract List<DatabaseTable> defineTables();

    public DatabaseHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        // defineTables runs from this constructor, before subclass fields are initialized, so it
        // must not rely on them; its list order is the order tables are created, upgraded and
        // cleared.
        this.tables = defineTables();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseTable table : tables) {
            table.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion,
                          int newVersion) {
        for (DatabaseTable table : tables) {
            table.upgrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db,
                            int oldVersion,
                            int newVersion) {
        for (DatabaseTable table : tables) {
        }
    }

    public final void clearTables() {
        SQLiteDatabase db = getWritableDatabase();
        // A SQLiteException reaching the catch skips setTransactionSuccessful, so endTransaction
        // rolls back the deletions of every table together.
        db.beginTransaction();
        try {
            for (DatabaseTable table : tables) {
                table.clear(db);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            DebugLog.logFailure();
        } finally {
            db.endTransaction();
        }
    }
}
