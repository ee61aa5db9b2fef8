/*
 * Registers with the shared NotificationController on first show and unregisters in unregisterBus.
 * Controller callbacks may arrive off the main thread; each one re-posts itself to the main looper
 * before touching the list. The page and loadingPage fields gate scroll-triggered page requests: a
 * request sets the flag, and a success or failure clears it. NotificationsAdapter keeps the items
 * and builds its rows in code, picking a pinned or a basic layout from each item's view type.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlemex.android.ui.recyclerview.widget.items.NotificationsCenterBasicItemView;
import com.garlemex.android.ui.recyclerview.widget.items.NotificationsCenterPinnedView;
import com.garlemex.core.data.model.appnotification.Action;
import com.garlemex.feature.home.TabBarActivity;
import com.garlemex.navigation.deeplink.DeepLinkException;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification centre tab: the user's notifications, newest first, loaded from the
 * notification controller when the tab is first shown and marked read whenever the tab is
 * selected. A tap on a notification opens its link; a tap on its picture opens its first actor.
 * Scrolling to the end loads the next page. A pinned notification shows its actions as buttons;
 * a tap on one opens the action's link.
 */
public final class NotificationsFragment extends BaseFragment implements NotificationPageListener, NotificationClickListener,
        PinnedNotificationListener, TabBarActivity.TabBarAware {

    @NonNull
    private final NotificationController controller = AppServices.getServiceContainer().notificationController;
    /**
     * Created once per fragment, not per view, so its items survive the view being destroyed and
     * rebuilt.
     */
    private final NotificationsAdapter adapter = new NotificationsAdapter(this);
    /**
     * Used to move controller callbacks onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private TextView messageView;
    /**
     * The page number passed to loadNotificationPage. It is reset to 0 by the first page and
     * incremented after each further page arrives. For example, the first scroll to the end
     * requests page 0, and once that succeeds the next request is for page 1.
     */
    private int page;
    /**
     * True from a page request until its result or failure, so further scroll events cannot start
     * a duplicate request.
     */
    private boolean loadingPage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FrameLayout stacks its children; the message view is added after the list and is drawn
        // over it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        final LinearLayoutManager layout = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls once the last row is visible. With 20 rows, it
                // fires when position 19 shows.
                if (dy > 0 && !loadingPage && layout.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadingPage = true;
                    controller.loadNotificationPage(SessionManager2.getCurrentUserId(), page);
                }
            }
        });
        root.addView(list);
        messageView = new TextView(inflater.getContext());
        // Stays hidden until showMessage is given a non-null text.
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        return root;
    }

    @Override
    protected void onFirstShow() {
        // The listener is registered before the load starts, so the load's result reaches this
        // fragment.
        controller.addListener(this);
        controller.loadNotifications();
    }

    @Override
    protected void unregisterBus() {
        // Counterpart of onFirstShow's addListener, so the controller stops calling a fragment
        // that is going away.
        controller.removeListener(this);
    }

    @Override
    public void onDestroyView() {
        // Dropping the view reference makes showMessage a no-op until onCreateView runs again.
        messageView = null;
        super.onDestroyView();
    }

    @Override
    protected String getTrackingPath() {
        return "notifications";
    }

    @Override
    public void onTabSelected() {
        // Selecting the tab marks every notification as read, not just the visible ones.
        controller.markNotificationsAsRead();
    }

    /** The first page of notifications arrived. */
    @Override
    public void onNotificationsLoaded(final IndexedFeedItem notifications) {
        // The controller reports from its worker thread; the list is changed on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts the same call to the main looper and returns, so the body below runs only
            // on the main thread. The three callbacks after this one use the same pattern.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNotificationsLoaded(notifications);
                }
            });
            return;
        }
        // A fresh first page restarts the page count.
        page = 0;
        // append false replaces any earlier rows instead of adding to them.
        adapter.setItems(notifications.item, false);
        // A null message hides the message view, so a non-empty first page also clears an earlier
        // error text.
        showMessage(notifications.item.isEmpty() ? FormattedText.of("message.search.noresults") : null);
    }

    /** A further page arrived. */
    @Override
    public void onNextPageLoaded(final IndexedFeedItem notifications, final boolean updated) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNextPageLoaded(notifications, updated);
                }
            });
            return;
        }
        // Advanced only on success, so after a failure the same page is requested again.
        page++;
        loadingPage = false;
        // append true adds the new rows after the existing ones.
        adapter.setItems(notifications.item, true);
    }

    /** A further page failed to load. */
    @Override
    public void onNextPageFailed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNextPageFailed();
                }
            });
            return;
        }
        // Only releases the gate, with no message shown, so the next downward scroll at the end
        // retries the same page.
        loadingPage = false;
    }

    /** The notifications failed to load. */
    @Override
    public void onNotificationsLoadFailed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNotificationsLoadFailed();
                }
            });
            return;
        }
        // Rows already shown are kept; the error text is drawn over them.
        showMessage(FormattedText.of("message.error.network"));
    }

    /** The unread count changed; the tab bar shows it. */
    @Override
    public void onBadgeCountChanged(int unreadCount) {
    }

    @Override
    public void onActorClicked(@NonNull DeepLinkTarget actor) {
        // If the actor does not resolve to a link, the tap does nothing.
        DeepLink link = actor.resolve(new DeepLinkResolver(BaseApplication.getApplicationComponent(getContext()).getDeepLinkConfig()));
        if (link != null) {
            DeepLinkNavigator.Builder.from(getActivity()).withDeepLink(link).navigate();
        }
    }

    @Override
    public void onNotificationClicked(@NonNull FeedItem notification, @NonNull String label) {
        try {
            // The label is tried first as an in-app deep link. If parsing throws, the label is
            // opened as a plain URL instead.
            DeepLinkNavigator.Builder.from(getActivity()).parse(label).navigate(false);
        } catch (DeepLinkException e) {
            AppStartup.openUrl(label, false);
        }
    }

    @Override
    public void onActionClicked(@NonNull Action action) {
        // An action without a URL ignores the tap.
        if (action.url == null) {
            return;
        }
        try {
            DeepLinkNavigator.Builder.from(getActivity()).parse(action.url).navigate(false);
        } catch (DeepLinkException e) {
            AppStartup.openUrl(action.url, false);
        }
    }

    /**
     * A null message hides the view. The call does nothing while no view exists.
     */
    private void showMessage(@Nullable CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One row per notification: its title, its text and how long ago it came; a pinned one (its
     * view type, FeedItem.getVersion) adds its secondary and primary action buttons.
     */
    static final class NotificationsAdapter extends LyricsViewHolderRoot<BasicNotificationViewHolder> {
        /**
         * Handed to every holder as its click target.
         */
        private final NotificationsFragment listener;
        /**
         * The backing list; only setItems changes it.
         */
        private final List<FeedItem> items = new ArrayList<>();

        NotificationsAdapter(NotificationsFragment listener) {
            this.listener = listener;
        }

        /**
         * notifyDataSetChanged rebinds every row, even when rows are only appended.
         */
        final void setItems(@NonNull List<FeedItem> newItems, boolean append) {
            if (!append) {
                items.clear();
            }
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item's version is the view type: R.id.view_type_subtitle selects the pinned
            // layout, and any other value selects the basic one.
            return items.get(position).getVersion();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The child order here is a rule that onBindViewHolder relies on: child 0 is the title
            // text, child 1 the secondary button and child 2 the primary button.
            if (viewType == R.id.view_type_subtitle) {
                NotificationsCenterPinnedView view = new NotificationsCenterPinnedView(parent.getContext(), null);
                view.setOrientation(NotificationsCenterPinnedView.VERTICAL);
                view.addView(new TextView(parent.getContext()));
                PinnedNotificationViewHolder holder = new PinnedNotificationViewHolder(view, listener);
                // Each button gets its id and uses the holder as its click listener.
                for (int id : new int[]{R.id.btn_secondary, R.id.btn_primary}) {
                    Button button = new Button(parent.getContext());
                    button.setId(id);
                    button.setOnClickListener(holder);
                    view.addView(button);
                }
                return holder;
            }
            NotificationsCenterBasicItemView view = new NotificationsCenterBasicItemView(parent.getContext(), null);
            // 12 dp is converted to pixels for the current screen density and applied to all four
            // sides.
            int padding = com.garlemex.utils.ViewUtils.dpToPx(parent.getContext(), 12);
            view.setPadding(padding, padding, padding, padding);
            view.addView(new TextView(parent.getContext()));
            BasicNotificationViewHolder holder = new BasicNotificationViewHolder(view, listener);
            // A tap anywhere on the basic row goes to the holder.
            view.setOnClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            FeedItem notification = items.get(position);
            // The holder's class, not the view type, decides how the row is bound.
            if (holder instanceof PinnedNotificationViewHolder) {
                PinnedNotificationViewHolder pinned = (PinnedNotificationViewHolder) holder;
                // Stored on the holder so its click handling can use the bound notification.
                pinned.notification = notification;
                ((TextView) pinned.itemView.getChildAt(0)).setText(notification.getTitleText());
                // The secondary button runs the first action and the primary one the second.
                for (int i = 0; i < 2; i++) {
                    Button button = (Button) pinned.itemView.getChildAt(i + 1);
                    // With one action, the secondary button shows that action's label and the
                    // primary button is hidden. With null or no actions, both buttons are hidden.
                    Action action = notification.actions != null && notification.actions.size() > i ? notification.actions.get(i) : null;
                    button.setText(action != null ? action.label : null);
                    button.setVisibility(action != null ? View.VISIBLE : View.GONE);
                }
                return;
            }
            // Every holder that is not pinned is assumed to be a basic one.
            BasicNotificationViewHolder row = (BasicNotificationViewHolder) holder;
            row.notification = notification;
            StringBuilder text = new StringBuilder();
            // The title and subtitle are each optional, but the duration is always appended after
            // a space. For example, a title T with no subtitle and a duration D gives "T D", and
            // with neither title nor subtitle the text is " D".
            if (notification.getTitleText() != null) {
                text.append(notification.getTitleText());
            }
            if (notification.getSubtitleText() != null) {
                text.append('\n').append(notification.getSubtitleText());
            }
            text.append(' ').append(notification.getDurationText());
            ((TextView) row.itemView.getChildAt(0)).setText(text);
        }
    }
}
