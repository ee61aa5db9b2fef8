/*
 * Keeps one shared connection to the bookmark database, opened in writable mode for both read and
 * write requests and closed automatically 23 seconds after each open. onOpen posts the close on
 * the main thread; closeDatabase cancels any pending close and clears the cached handle, so the
 * next request reopens and reschedules. A schema version change drops and recreates the BOOKMARK
 * table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class BookmarkDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = BookmarkDatabaseHelper.class.getName();
    private static final int DB_VERSION = 5;
    private static final String DB_NAME = "talk_bookmarks_info.db";
    private SQLiteDatabase database = null;
    /**
     * 23 s, timed from when the database was opened, not from the last query.
     */
    private final long CLOSE_DELAY_MS = TimeUnit.MILLISECONDS.convert(23, TimeUnit.SECONDS);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public final void run() {
            closeDatabase();
        }
    };

    public BookmarkDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private SQLiteDatabase getDatabase() {
        synchronized (this) {
            // Reopens when the cached handle was closed by the timer or elsewhere.
            if ((this.database == null) || !this.database.isOpen()) {
                this.database = super.getWritableDatabase();
            }
            return this.database;
        }
    }

    private void closeDatabase() {
        synchronized (this) {
            try {
                if ((this.database != null) && this.database.isOpen()) {
                    this.database.close();
                }
            } catch (IllegalStateException ignore) {
                DebugLog.logError();
            } catch (NullPointerException ignore) {
                DebugLog.logError();
            } finally {
                // In finally so the pending close and the stale handle are cleared even when
                // close() throws.
                this.handler.removeCallbacks(this.closeRunnable);
                this.database = null;
            }
        }
    }

    public void close() {
        closeDatabase();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Closes the cached connection when the helper is garbage collected; errors are
            // ignored so super.finalize still runs.
            close();
        } catch (Exception ignore) {
        } finally {
            super.finalize();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            int counter = 8;
            // Up to 8 retries 123 ms apart, about a second in all, while the connection opens
            // read-only; each retry closes and reopens. On interrupt, or when retries run out, the
            // last handle is returned even if it is still read-only.
            while (getDatabase().isReadOnly() && 0 < counter) {
                DebugLog.logWarning();
                closeDatabase();
                try {
                    Thread.sleep(123);
                } catch (InterruptedException e) {
                    break;
                }
                counter--;
            }
            return getDatabase();
        }
    }

    public void onCreate(SQLiteDatabase database) {
        DebugLog.logInfo();
        database.execSQL(BookmarkContract.BookmarkTable.CREATE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        {
            final int old = oldVersion;
            final int current = newVersion;
            final StringBuilder sb = new StringBuilder();
            sb.append("onDowngrade(): oldVersion = ").append(old);
            sb.append(" : newVersion = ").append(current);
            DebugLog.logInfo();
        }
        // SQLiteOpenHelper's default downgrade throws, so a stored version above 5 fails to open.
        super.onDowngrade(database, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        this.handler.postDelayed(this.closeRunnable, this.CLOSE_DELAY_MS);
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        {
            final int old = oldVersion;
            final int current = newVersion;
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onUpgrade(): oldVersion = ").append(old);
            stringBuilder.append(" : newVersion = ").append(current);
            DebugLog.logInfo();
        }
        // Upgrading from any older version drops the table, so all stored bookmarks are lost.
        database.execSQL("DROP TABLE IF EXISTS BOOKMARK");
        database.execSQL(BookmarkContract.BookmarkTable.CREATE_SQL);
    }

}
