/*
 * Nullable notification getters, implemented by AppNotificationCursor and, through its view
 * interface, by AppNotificationCursorWrapper; the id is not among them.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface AppNotificationFields {

    @Nullable
    String getTitle();

    @Nullable
    String getAttachments();

    @Nullable
    String getType();

    @Nullable
    String getSubtitle();

    @Nullable
    String getActors();

    @Nullable
    String getActions();

    @Nullable
    String getTheme();

    @Nullable
    String getUrl();

    @Nullable
    Long getDate();

    @Nullable
    Boolean isRead();

    @Nullable
    Boolean isPinned();

    @Nullable
    Boolean isDismissed();
}
