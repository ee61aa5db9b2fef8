/*
 * Declares how a progress notification is built, shown, hidden, checked as active, and given a
 * title and progress.
 */
package unnamed;

import android.app.Notification;
import android.support.annotation.NonNull;

public interface ProgressNotificationController {
    @NonNull
    Notification buildNotification();

    void hide();

    boolean isActive();

    void setProgress(int cur, int total);

    void setTitle(@NonNull String title);

    void show();
}
