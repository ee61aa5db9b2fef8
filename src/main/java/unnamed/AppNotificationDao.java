/*
 * Caches app notifications in the appnotifications table, with one column per notification field,
 * and counts the unread ones. fillValues writes a notification into ContentValues under the names
 * that getExtraColumns declares, and wrapCursor turns query rows back into notifications. Cache
 * entries are scoped by getFilterKey, the current user's notification path. countUnread uses that
 * key when joining this table against the cache entry table. Upgrades from before version 19
 * discard the table and rebuild it empty.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class AppNotificationDao extends AbstractCacheDao {

    public AppNotificationDao(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final ObjectCreator<AppNotification> wrapCursor(Cursor cursor) {
        return new AppNotificationCursor<>(cursor);
    }

    @Override
    protected final Object getId(Object object) {
        return ((AppNotification) object).id;
    }

    @Override
    public final String getTableName() {
        return "appnotifications";
    }

    /**
     * Values are keyed by column name, so the order here need not match getExtraColumns, where url
     * and theme appear in the other order.
     */
    @Override
    final void fillValues(ContentValues contentValues, Object object, boolean isInsert) {
        AppNotification value = (AppNotification) object;
        ContentValuesUtils.put(contentValues, AppNotificationColumns.id.name, value.id, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.type.name, value.type, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.titleText.name, value.title, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.subtitle.name, value.subtitle, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.actors.name, value.actors, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.attachments.name, value.attachments, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.actions.name, value.actions, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.theme.name, value.theme, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.url.name, value.url, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.date.name, value.date, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.read.name, value.read, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.pinned.name, value.pinned, isInsert);
        ContentValuesUtils.put(contentValues, AppNotificationColumns.dismissed.name, value.dismissed, isInsert);
    }

    /**
     * The base upgrade runs first; for a database older than version 19, e.g. 18, the table is
     * dropped and recreated with the current columns, losing every cached notification.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        super.onUpgrade(db, oldVersion);
        if (oldVersion < 19) {
            onDrop(db);
            onCreate(db);
        }
    }

    /**
     * The entity itself is the argument formatted into the notification path pattern.
     */
    @Override
    public final String getCacheKey(Object entity) {
        return String.format(RestPath.NOTIFICATION.pattern, entity);
    }

    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(AppNotificationColumns.id);
        columns.add(AppNotificationColumns.type);
        columns.add(AppNotificationColumns.titleText);
        columns.add(AppNotificationColumns.subtitle);
        columns.add(AppNotificationColumns.actors);
        columns.add(AppNotificationColumns.attachments);
        columns.add(AppNotificationColumns.actions);
        columns.add(AppNotificationColumns.url);
        columns.add(AppNotificationColumns.theme);
        columns.add(AppNotificationColumns.date);
        columns.add(AppNotificationColumns.read);
        columns.add(AppNotificationColumns.pinned);
        columns.add(AppNotificationColumns.dismissed);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return AppNotificationColumns.id;
    }

    /**
     * Depends on the current user id from databaseHelper, so the key differs from one user to the
     * next.
     */
    @Override
    protected final String getFilterKey() {
        return String.format(RestPath.USER_NOTIFICATIONS.pattern, databaseHelper.getUserId());
    }

    /**
     * @return number of cached notifications under the filter key which are not read yet
     */
    public final int countUnread() {
        Cursor cursor = null;
        // Joins each notification T to the rows of tableHelper's table whose TARGET_ID equals its
        // ID. It keeps those under the current filter key with READ equal to 0, then counts their
        // ids. For example, three linked notifications with READ 0, 1 and 0 give 2. The table name
        // is written out here and has to match getTableName.
        String query = StringUtils.format("SELECT COUNT(T.%s) from %s T INNER JOIN %s CE ON (CE.TARGET_ID = T.%s) WHERE CACHE_KEY = '%s' AND T.%s = 0",
                new Object[]{AppNotificationColumns.id.name, "appnotifications", tableHelper.tableName, AppNotificationColumns.id.name, getFilterKey(), AppNotificationColumns.read.name});
        try {
            cursor = databaseHelper.queryRunner.rawQuery(query, null);
            // Without a first row the count is taken as 0 instead of being read from the cursor.
            if (!cursor.moveToFirst()) {
                executor.logDebug("0 results in select count, returning 0", new Object[0]);
                return 0;
            }
            // Column 0 is the single COUNT value selected above.
            return cursor.getInt(0);
        } finally {
            // The cursor is closed on every exit, including the early return and any exception
            // from the query.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * READ, PINNED and DISMISSED are INTEGER columns; countUnread relies on READ holding 0 for
     * unread notifications, while DATE is kept as TEXT.
     */
    public interface AppNotificationColumns {
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column type = new Column("TYPE", "TEXT");
        Column titleText = new Column("TITLE_TEXT", "TEXT");
        Column subtitle = new Column("SUBTITLE", "TEXT");
        Column actors = new Column("ACTORS", "TEXT");
        Column attachments = new Column("ATTACHMENTS", "TEXT");
        Column actions = new Column("ACTIONS", "TEXT");
        Column theme = new Column("THEME", "TEXT");
        Column url = new Column("URL", "TEXT");
        Column date = new Column("DATE", "TEXT");
        Column read = new Column("READ", "INTEGER");
        Column pinned = new Column("PINNED", "INTEGER");
        Column dismissed = new Column("DISMISSED", "INTEGER");
    }
}
