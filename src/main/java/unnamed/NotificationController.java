/*
 * Holds the notification badge count and sends the notification requests: the first load, further
 * pages, marking all as read, and hiding one item. Each public request method first checks
 * isLoggedIn, and when that fails it logs and returns without sending. Results reach
 * NotificationPageListeners through forEachListener, and badge changes are posted to the main
 * looper. The constructor registers the controller on the default EventBus so that a DismissEvent
 * sets the badge. A full load sets the badge to the page's position unless event 1 or 4 arrived
 * first, and the mark-read callback resets it to 0 on both success and error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Notification loading, paging, read and dismiss requests, plus the badge count. Listeners are
 * cast to NotificationPageListener.
 */
public class NotificationController extends WeakListenerRegistry {

    /**
     * Static, so it is shared by every instance. It is filled lazily from CacheRegistry on first use.
     */
    private static Map<String, FeedItem> mNotificationCache;
    /**
     * Starts at 0; listeners hear of a change only when a different value is set.
     */
    public int badgeCount;
    private final Handler mainHandler;
    /**
     * Filled on the first getUserId call and never reassigned, so a later session change is not
     * picked up.
     */
    private UserLogged currentUser;

    public NotificationController(@NonNull final ParserComponents config, final MediaInfo2 currentPage) {
        super(config, currentPage);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.badgeCount = 0;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private String getUserId() {
        if (this.currentUser == null) {
            this.currentUser = SessionManager2.createSession();
        }
        return this.currentUser.userId;
    }

    /**
     * On the first call it takes the registry's feed-item map. A hit in that map is returned
     * without locking. On a miss it locks the class and checks the registry's map again before
     * creating and storing a new FeedItem, so two callers racing for one id here get the same
     * instance.
     */
    @NonNull
    public static FeedItem getOrCreateCache(final String id) {
        if (NotificationController.mNotificationCache == null) {
            NotificationController.mNotificationCache = CacheRegistry.getInstance().getFeedItems();
        }
        FeedItem cache = NotificationController.mNotificationCache.get(id);
        if (cache == null) {
            synchronized (NotificationController.class) {
                cache = CacheRegistry.getInstance().getFeedItems().get(id);
                if (cache == null) {
                    cache = new FeedItem(id);
                    CacheRegistry.getInstance().getFeedItems().put(id, cache);
                }
            }
        }
        return cache;
    }

    /**
     * A session token is held and the app is not in offline mode.
     */
    private static boolean isLoggedIn() {
        return UserStateUtils.isOnline(SessionManager2.getSessionToken());
    }

    /**
     * Requires login and a non-null user id. With networkFirst, NotificationPageMapper builds the
     * page and NotificationsLoadCallback may set the badge from it.
     */
    public final void loadNotifications() {
        if (!isLoggedIn()) {
            Logger.logError();
            return;
        }
        final String userId = this.getUserId();
        if (userId == null) {
            Logger.logError();
            return;
        }
        final UserNotificationsRequest request = new UserNotificationsRequest(this.dispatcher, userId);
        final ParserComponents config = this.config;
        final RequestSender sender = this.guard;
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.bundleAdapter());
        // The list and its unread count come from the server; the stored copy serves offline.
        builder.cachePolicy = CachePolicy.networkFirst();
        sender.send(builder.build(), new NotificationPageMapper(), new NotificationsLoadCallback(), null);
    }

    /**
     * Logged out, every call is dropped, including the reset to 0 from MarkReadCallback. The field
     * is updated on the calling thread, and listeners run on the main thread. Example: with the
     * count at 3, setBadgeCount(3) does nothing, while setBadgeCount(0) stores 0 and posts
     * onBadgeCountChanged(0).
     */
    public final void setBadgeCount(final int badgeCount) {
        if (!isLoggedIn()) {
            Logger.logError();
            return;
        }
        if (this.badgeCount != badgeCount) {
            this.badgeCount = badgeCount;
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    NotificationController.this.forEachListener(new ListenerAction() {
                        @Override
                        public final void apply(final Listener listener) {
                            ((NotificationPageListener) listener).onBadgeCountChanged(badgeCount);
                        }
                    });
                }
            });
        }
    }

    public final void addListener(final NotificationPageListener listener) {
        super.addListener(listener);
    }

    /**
     * The request carries both the given userId and the session user id. setPaging receives page +
     * 1 and 10, so page 0 is sent as (1, 10).
     */
    public final void loadNotificationPage(final String userId, final int page) {
        if (!isLoggedIn()) {
            Logger.logError();
            return;
        }
        final String sessionUserId = this.getUserId();
        if (sessionUserId == null) {
            Logger.logError();
            return;
        }
        final UserNotificationsRequest request = new UserNotificationsRequest(this.dispatcher, userId, sessionUserId);
        final ParserComponents config = this.config;
        final RequestSender sender = this.guard;
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.bundleAdapter());
        builder.cachePolicy = CachePolicy.networkFirst();
        sender.send(builder.setPaging(page + 1, 10).build(), new NotificationPageMapper(), new NotificationsPageCallback(), null);
    }

    /**
     * The badge is reset to 0 by MarkReadCallback whether the request succeeds or fails.
     */
    public final void markNotificationsAsRead() {
        if (!isLoggedIn()) {
            Logger.logError();
            return;
        }
        final MarkAllNotificationsReadRequest request = new MarkAllNotificationsReadRequest(this.dispatcher);
        final ParserComponents config = this.config;
        final RequestSender sender = this.guard;
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.none();
        sender.send(builder.build(), new MarkReadCallback((byte) 0), null);
    }

    public final void removeListener(final NotificationPageListener listener) {
        super.removeListener(listener);
    }

    /**
     * Only logs the outcome through MarkDismissedCallback; the badge count is not changed here.
     */
    public final void dismissNotification(@NonNull final String notificationId) {
        if (!isLoggedIn()) {
            Logger.logError();
            return;
        }
        final SetNotificationHiddenRequest request = new SetNotificationHiddenRequest(this.dispatcher, notificationId);
        final ParserComponents config = this.config;
        final RequestSender sender = this.guard;
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.none();
        sender.send(builder.build(), new MarkDismissedCallback((byte) 0), null);
    }

    /**
     * The event's id field is used directly as the new badge count.
     */
    @Subscribe
    public void onEvent(final DismissEvent event) {
        if (!isLoggedIn()) {
            Logger.logError();
            return;
        }
        this.setBadgeCount(event.id);
    }

    /**
     * The dismissed flag is set by events 4 or 1. When it is set, the page's position is not
     * applied as the badge count, but listeners still get onNotificationsLoaded.
     */
    final class NotificationsLoadCallback implements RequestResultCallback<IndexedFeedItem> {

        private boolean dismissed;

        public NotificationsLoadCallback() {
            this.dismissed = false;
        }

        public void onEvent(int eventType) {
            switch (eventType) {
                case 4:
                case 1:
                    this.dismissed = true;
                    break;
            }
        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {
            Logger.logError();
            final ApiError error = ApiError.fromSpongeExceptions(exceptions);
            NotificationController.this.forEachListener(new ListenerAction() {
                @Override
                public final void apply(final Listener listener) {
                    ((NotificationPageListener) listener).onNotificationsLoadFailed();
                }
            });
        }

        @Override
        public final void onSuccess(@NonNull final IndexedFeedItem page) {
            Logger.logError();
            if (!this.dismissed) {
                NotificationController.this.setBadgeCount(page.position);
            }
            NotificationController.this.forEachListener(new ListenerAction() {
                @Override
                public final void apply(final Listener listener) {
                    ((NotificationPageListener) listener).onNotificationsLoaded(page);
                }
            });
        }
    }

    /**
     * The updated flag starts false, turns true on events 4 or 1, and is passed as the second
     * argument of onNextPageLoaded.
     */
    final class NotificationsPageCallback implements RequestResultCallback<IndexedFeedItem> {

        boolean updated = false;

        public NotificationsPageCallback() {
        }

        public void onEvent(int eventType) {
            switch (eventType) {
                case 4:
                case 1:
                    this.updated = true;
                    break;
            }
        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {
            Logger.logError();
            final ApiError error = ApiError.fromSpongeExceptions(exceptions);
            NotificationController.this.forEachListener(new ListenerAction() {
                @Override
                public final void apply(final Listener listener) {
                    ((NotificationPageListener) listener).onNextPageFailed();
                }
            });
        }

        @Override
        public final void onSuccess(@NonNull final IndexedFeedItem page) {
            Logger.logError();
            NotificationController.this.forEachListener(new ListenerAction() {
                @Override
                public final void apply(final Listener listener) {
                    ((NotificationPageListener) listener).onNextPageLoaded(page, updated);
                }
            });
        }
    }

    /**
     * Created through the package-private byte constructor, which delegates to the private one;
     * both results are only logged.
     */
    final class MarkDismissedCallback implements RequestResultCallback<Boolean> {

        private MarkDismissedCallback() {
        }

        MarkDismissedCallback(byte unused) {
            this();
        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {
            new StringBuilder("MarkAsDismissedCallback onError. Exceptions : ")
                    .append(exceptions.getExceptions().toString());
            Logger.logDebug();
        }

        public void onEvent(int eventType) {

        }

        @Override
        public final void onSuccess(@NonNull final Boolean success) {
            new StringBuilder("MarkAsDismissedCallback onSuccess : ").append(success);
            Logger.logDebug();
            success.booleanValue();
        }
    }

    /**
     * Both outcomes end with setBadgeCount(0), so a failed mark-read still clears the badge.
     */
    final class MarkReadCallback implements RequestResultCallback<Boolean> {

        private MarkReadCallback() {
        }

        MarkReadCallback(byte unused) {
            this();
        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {
            new StringBuilder("MarkAsReadNotificationsCallback onError. Exceptions : ")
                    .append(exceptions.getExceptions().toString());
            Logger.logDebug();
            NotificationController.this.setBadgeCount(0);
        }

        public void onEvent(int eventType) {

        }

        @Override
        public final void onSuccess(@NonNull final Boolean success) {
            new StringBuilder("MarkAsReadNotificationsCallback onSuccess : ").append(success);
            Logger.logDebug();
            NotificationController.this.setBadgeCount(0);
        }
    }
}
