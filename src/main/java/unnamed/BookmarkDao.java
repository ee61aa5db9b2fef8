/*
 * Reads and writes per-episode rows of the BOOKMARK table through the static helper, which
 * BookmarkManager's constructor must set before any call, since synchronizing on a null helper
 * throws NullPointerException. Every access locks the helper, so reads and the read-then-write in
 * writeBookmark do not interleave across threads. writeBookmark keeps the heard status from going
 * down and copies the stored status onto the in-memory episode.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class BookmarkDao {

    public static Context appContext = null;
    public static BookmarkDatabaseHelper dbHelper = null;

    /**
     * Returns the HEARD_STATUS of the episode's row, or 0 when there is no row or the query
     * throws.
     */
    public static int readHeardStatus(String episodeId) {
        int isHeard = 0;
        final BookmarkDatabaseHelper helper = BookmarkDao.dbHelper;
        synchronized (helper) {
            SQLiteDatabase database = helper.getReadableDatabase();
            try {
                Cursor queryResults = database.query("BOOKMARK", null, "EP_ID=?", new String[]{episodeId}, null, null, null);
                if (queryResults.moveToFirst()) {
                    isHeard = queryResults.getInt(queryResults.getColumnIndex("HEARD_STATUS"));
                }
                queryResults.close();
            } catch (Exception e) {
                DebugLog.logError();
            }
        }
        return isHeard;
    }

    /** The position (ms) the episode was left at; 0 when it has no row or was heard. */
    public static int readBookmarkTime(String episodeId) {
        int time = 0;
        final BookmarkDatabaseHelper helper = BookmarkDao.dbHelper;
        synchronized (helper) {
            SQLiteDatabase database = helper.getReadableDatabase();
            try {
                // Only BOOKMARK_TIME is fetched, so index 0 is that column.
                Cursor queryResults = database.query("BOOKMARK", new String[]{"BOOKMARK_TIME"}, "EP_ID=?", new String[]{episodeId}, null, null, null);
                if (queryResults.moveToFirst()) {
                    time = queryResults.getInt(0);
                }
                queryResults.close();
            } catch (Exception e) {
                DebugLog.logError();
            }
        }
        return time;
    }

    /**
     * Inserts or updates the row for episodeId inside one transaction and returns the heard status
     * actually stored, or 0 when the write throws.
     */
    public static int writeBookmark(String episodeId, int value, int isHeard) {
        BookmarkDatabaseHelper helper = BookmarkDao.dbHelper;
        synchronized (helper) {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.beginTransaction();
            Cursor queryResults = null;
            try {
                queryResults = database.query("BOOKMARK", null, "EP_ID=?", new String[]{episodeId}, null, null, null);

                if (queryResults.moveToFirst()) {
                    int existingValue = queryResults.getInt(queryResults.getColumnIndex("HEARD_STATUS"));
                    // The status only goes up: an existing 2 with a new 1 keeps 2, while an
                    // existing 1 with a new 2 stores 2. The bookmark time is always replaced.
                    if (isHeard <= existingValue) {
                        isHeard = existingValue;
                    }
                    ContentValues newValues = new ContentValues();
                    newValues.put("EP_ID", episodeId);
                    newValues.put("BOOKMARK_TIME", value);
                    newValues.put("HEARD_STATUS", isHeard);
                    // Both branches refresh TIME_ADDED, so it holds the time of the last write,
                    // not the first.
                    newValues.put("TIME_ADDED", System.currentTimeMillis());
                    database.update("BOOKMARK", newValues, "EP_ID=?", new String[]{episodeId});
                } else {
                    ContentValues newValues = new ContentValues();
                    newValues.put("EP_ID", episodeId);
                    newValues.put("BOOKMARK_TIME", value);
                    newValues.put("HEARD_STATUS", isHeard);
                    newValues.put("TIME_ADDED", System.currentTimeMillis());
                    database.insert("BOOKMARK", null, newValues);
                }
                // A failure here keeps the written status
                try {
                    queryResults.close();
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    DebugLog.logError();
                }
            } catch (Exception e) {
                DebugLog.logError();
                // Signals failure to the caller; endTransaction then rolls back because
                // setTransactionSuccessful was not reached.
                isHeard = 0;
                if (queryResults != null) {
                    queryResults.close();
                }
            } finally {
                database.endTransaction();
            }
            // Runs after the transaction ends but still under the lock, so the cached episode gets
            // the same status that is returned.
            PlayableEpisode track = TrackUtils.getEpisode(episodeId);
            if (track != null) {
                track.setKind(isHeard);
            }
        }
        return isHeard;
    }

}
