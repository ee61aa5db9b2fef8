package unnamed;

import android.support.annotation.NonNull;

/**
 * Taps on a notification centre row: its picture (the first actor) or the row itself.
 */
public interface NotificationClickListener {

    void onActorClicked(@NonNull DeepLinkTarget actor);

    /** The row was tapped; label is the notification's link. */
    void onNotificationClicked(@NonNull FeedItem notification, @NonNull String label);
}
