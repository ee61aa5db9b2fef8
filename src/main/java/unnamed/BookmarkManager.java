/*
 * Sets up bookmark storage and exposes it: the constructor installs the static DAO context and
 * helper, the static getters read rows, and saveBookmark decides whether an episode is heard,
 * stores that locally and sends the same bookmark to the server in the background.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.TimeUnit;

public final class BookmarkManager extends WeakListenerRegistry {

    public static final long ROUND_WINDOW_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);

    public BookmarkManager(ParserComponents app, MediaInfo2 config, Context context) {
        super(app, config);
        DebugLog.logInfo();
        BookmarkDao.appContext = context;
        // Each new manager replaces the shared helper, so every later DAO call uses the latest
        // one.
        BookmarkDao.dbHelper = new BookmarkDatabaseHelper(context);
    }

    public static int getHeardStatus(String episodeId) {
        return BookmarkDao.readHeardStatus(episodeId);
    }

    /** Where the episode was left, in ms, so that it resumes there. */
    public static int getBookmarkTime(String episodeId) {
        return BookmarkDao.readBookmarkTime(episodeId);
    }

    /**
     * Deletes all bookmark rows in one transaction; an error is logged and the transaction rolls
     * back.
     */
    public static void clearBookmarks() {
        synchronized (BookmarkDao.dbHelper) {
            SQLiteDatabase database = BookmarkDao.dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.delete("BOOKMARK", null, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                DebugLog.logError();
            } finally {
                database.endTransaction();
            }
        }
    }

    public final void saveBookmark(String episodeId, int save, int total) {
        int newStatus = 0;
        int update = 1;
        // Example: save 550000 of total 600000 gives ratio 0.92 with 50000 ms left, so it is heard
        // and stored as time 0 with status 2; save 3300000 of 3600000 has the same ratio but
        // 300000 ms left, so the position is kept with status 1. A total of 0 is never heard.
        float ratio = (total == 0) ? 0.0f : (float) save / total;
        // Heard only when both almost played through and close to the end
        boolean isCompleted = !(ratio < 0.9f) && total - save <= ROUND_WINDOW_MS;
        if (!isCompleted) {
            newStatus = save;
        } else {
            update = 2;
        }
        final int actualStatus = BookmarkDao.writeBookmark(episodeId, newStatus, update);
        final String sessionId = SessionManager2.createSession().userId;
        // actualStatus is the status the DAO kept, not the one computed here, so the server gets
        // the stored value.
        final BookmarkSetRequest request = new BookmarkSetRequest(dispatcher, sessionId, episodeId, newStatus, total, actualStatus);
        final RequestExecutor executor = this.config.apiClient;
        final Converter<ListParams, Boolean> mapper = this.config.resolver.booleanAdapter();
        final RequestBuilder<Boolean> api2Request = RequestBuilder.ofLegacy(request, mapper);

        api2Request.customUrl = new StringBuilder("/bookmark/").append(episodeId).toString();
        api2Request.cachePolicy = CachePolicy.getDefault();

        // Sent in the background; a failure counts as false and nothing waits for the answer.
        executor.execute(api2Request.build())
                .onErrorReturnItem(false)
                .subscribeOn(executor.ioScheduler)
                .subscribe();
    }
}
