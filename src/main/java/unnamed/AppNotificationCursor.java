/*
 * Turns the current row of a notification Cursor into an AppNotification, and also serves single
 * values from that row through its getters. The constructor resolves every column position by name
 * once. create then reads the id directly and the other twelve values through the same getters the
 * wrapper forwards to, so both paths read identical columns. Nothing is cached: each call reads
 * whichever row the Cursor is on at that moment.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AppNotificationCursor<T extends AppNotification>
        implements AppNotificationFields, ObjectCreator {

    /**
     * The only data source; moving it to another row changes what every getter and create return.
     */
    @NonNull
    private Cursor cursor;

    /**
     * Positions from getColumnIndex, which gives -1 for a name absent from the Cursor's
     * projection; they are set only in the constructor.
     */
    private int idColumn;
    private int typeColumn;
    private int titleColumn;
    private int subtitleColumn;
    private int actorsColumn;
    private int attachmentsColumn;
    private int actionsColumn;
    private int themeColumn;
    private int urlColumn;
    private int dateColumn;
    private int readColumn;
    private int pinnedColumn;
    private int dismissedColumn;

    public AppNotificationCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;
        this.idColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.id.name);
        this.typeColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.type.name);
        // The title value comes from the column named by titleText, not from one named title.
        this.titleColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.titleText.name);
        this.subtitleColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.subtitle.name);
        this.actorsColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.actors.name);
        this.attachmentsColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.attachments.name);
        this.actionsColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.actions.name);
        this.themeColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.theme.name);
        this.urlColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.url.name);
        this.dateColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.date.name);
        this.readColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.read.name);
        this.pinnedColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.pinned.name);
        this.dismissedColumn = cursor.getColumnIndex(AppNotificationDao.AppNotificationColumns.dismissed.name);
    }

    /**
     * Builds a new AppNotification on each call. AppNotificationFields has no id getter, so the id
     * is read straight from its column.
     */
    @Override
    @NonNull
    public Object create() {
        AppNotification notification = new AppNotification();
        notification.id = CursorUtils.getString(cursor, idColumn);
        notification.type = getType();
        notification.title = getTitle();
        notification.subtitle = getSubtitle();
        notification.actors = getActors();
        notification.attachments = getAttachments();
        notification.actions = getActions();
        notification.theme = getTheme();
        notification.url = getUrl();
        notification.date = getDate();
        notification.read = isRead();
        notification.pinned = isPinned();
        notification.dismissed = isDismissed();
        return notification;
    }

    @Override
    @Nullable
    public String getTitle() {
        return CursorUtils.getString(cursor, titleColumn);
    }

    @Override
    @Nullable
    public String getAttachments() {
        return CursorUtils.getString(cursor, attachmentsColumn);
    }

    @Override
    @Nullable
    public String getType() {
        return CursorUtils.getString(cursor, typeColumn);
    }

    @Override
    @Nullable
    public String getSubtitle() {
        return CursorUtils.getString(cursor, subtitleColumn);
    }

    @Override
    @Nullable
    public String getActors() {
        return CursorUtils.getString(cursor, actorsColumn);
    }

    @Override
    @Nullable
    public String getActions() {
        return CursorUtils.getString(cursor, actionsColumn);
    }

    @Override
    @Nullable
    public String getTheme() {
        return CursorUtils.getString(cursor, themeColumn);
    }

    @Override
    @Nullable
    public String getUrl() {
        return CursorUtils.getString(cursor, urlColumn);
    }

    /**
     * Read through getLongOrNull, so the result may be null.
     */
    @Override
    @Nullable
    public Long getDate() {
        return CursorUtils.getLongOrNull(cursor, dateColumn);
    }

    /**
     * The three flags use getBooleanOrNull to match the nullable Boolean fields of
     * AppNotification, whereas ItemCursor.isEnabled uses the primitive getBoolean.
     */
    @Override
    @Nullable
    public Boolean isRead() {
        return CursorUtils.getBooleanOrNull(cursor, readColumn);
    }

    @Override
    @Nullable
    public Boolean isPinned() {
        return CursorUtils.getBooleanOrNull(cursor, pinnedColumn);
    }

    @Override
    @Nullable
    public Boolean isDismissed() {
        return CursorUtils.getBooleanOrNull(cursor, dismissedColumn);
    }
}
