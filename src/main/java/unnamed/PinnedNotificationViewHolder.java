/*
 * Pinned notification row whose two buttons each trigger one entry from the current FeedItem's
 * action list through the PinnedNotificationListener. While no notification is set, clicks are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.items.NotificationsCenterPinnedView;
import com.garlemex.core.data.model.appnotification.Action;

public final class PinnedNotificationViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener {
    private final PinnedNotificationListener listener;
    public final NotificationsCenterPinnedView itemView;
    public FeedItem notification;

    public PinnedNotificationViewHolder(NotificationsCenterPinnedView itemView, PinnedNotificationListener listener) {
        super(itemView);
        this.itemView = itemView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        Action action;
        if (notification == null) {
            return;
        }
        // Clicks on any other view id fall out of the switch with no callback.
        switch (v.getId()) {
            // The secondary button takes the first action: actions [A, B] send A, and an empty
            // list sends nothing.
            case R.id.btn_secondary: {
                Action firstAction;
                FeedItem notification = this.notification;
                if (CommonUtils.isEmptyCollection(notification.actions)) {
                    firstAction = null;
                } else {
                    firstAction = notification.actions.get(0);
                }
                action = firstAction;
                if (action != null) {
                    listener.onActionClicked(action);
                    return;
                }
                break;
            }
            // The primary button takes the second action: [A, B] sends B, while [A] or an empty
            // list sends nothing, so on a one-action notification this button does nothing.
            case R.id.btn_primary: {
                Action secondAction;
                FeedItem notification = this.notification;
                if (CommonUtils.isEmptyCollection(notification.actions)) {
                    secondAction = null;
                } else {
                    if (notification.actions.size() == 1) {
                        secondAction = null;
                    } else {
                        secondAction = notification.actions.get(1);
                    }
                }
                action = secondAction;
                if (action != null) {
                    listener.onActionClicked(action);
                }
            }
        }
    }
}
