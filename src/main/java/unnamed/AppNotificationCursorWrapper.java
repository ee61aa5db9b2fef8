/*
 * Exposes a notification Cursor through CachingEntityCursor and answers single-field queries from
 * it. Every getter forwards to reader, a member of the base class, so each value comes from
 * whatever row that reader is on; nothing is stored here. CREATOR is bound to
 * AppNotificationCursor, so reader offers all twelve notification getters.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AppNotificationCursorWrapper<T extends AppNotification, CREATOR extends AppNotificationCursor<T>>
        extends CachingEntityCursor<T, CREATOR>
        implements AppNotificationCursorView<T> {

    /**
     * Both arguments go straight to the base class, which holds the Cursor and the reader used
     * below.
     */
    public AppNotificationCursorWrapper(@NonNull Cursor cursor, @NonNull CREATOR creator) {
        super(cursor, creator);
    }

    /**
     * Forwarding only: the reader resolves the column, so any change to how a value is read
     * belongs in AppNotificationCursor.
     */
    @Override
    @Nullable
    public String getTitle() {
        return reader.getTitle();
    }

    @Override
    @Nullable
    public String getAttachments() {
        return reader.getAttachments();
    }

    @Override
    @Nullable
    public String getType() {
        return reader.getType();
    }

    @Override
    @Nullable
    public String getSubtitle() {
        return reader.getSubtitle();
    }

    @Override
    @Nullable
    public String getActors() {
        return reader.getActors();
    }

    @Override
    @Nullable
    public String getActions() {
        return reader.getActions();
    }

    @Override
    @Nullable
    public String getTheme() {
        return reader.getTheme();
    }

    @Override
    @Nullable
    public String getUrl() {
        return reader.getUrl();
    }

    @Override
    @Nullable
    public Long getDate() {
        return reader.getDate();
    }

    @Nullable
    @Override
    public Boolean isRead() {
        return reader.isRead();
    }

    @Override
    @Nullable
    public Boolean isPinned() {
        return reader.isPinned();
    }

    @Override
    @Nullable
    public Boolean isDismissed() {
        return reader.isDismissed();
    }
}
