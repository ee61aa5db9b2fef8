/*
 * Routes taps on a notification row to a NotificationClickListener, using whichever FeedItem is in
 * the notification field at tap time; while that field is null every tap is ignored.
 */
package unnamed;

import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.items.NotificationsCenterBasicItemView;

public final class BasicNotificationViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener {
    private final NotificationClickListener listener;
    public final NotificationsCenterBasicItemView itemView;
    public FeedItem notification;

    public BasicNotificationViewHolder(NotificationsCenterBasicItemView itemView, NotificationClickListener listener) {
        super(itemView);
        this.itemView = itemView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (notification == null) {
            return;
        }
        // The picture opens the first actor's deep link. Any other clicked view opens the
        // notification itself, but only when it has a label, and only then is its content id
        // marked as opened.
        if (v.getId() == R.id.picture) {
            DeepLinkTarget deeplink = notification.getFirstActor();
            if (deeplink != null) {
                listener.onActorClicked(deeplink);
            }
        } else {
            String label = notification.label;
            if (label != null) {
                listener.onNotificationClicked(notification, label);
                NotificationTracker.markAsOpened(notification.contentId);
            }
        }
    }
}
