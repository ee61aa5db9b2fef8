/*
 * Keeps the user's notifications in a map keyed by id and pushes changes to FlowListener objects.
 * A new session reported by DataSyncer triggers refreshOffers, whose OffersSyncTask merges the
 * fetched list into the map and then hands the whole map to each listener. reportOffers sends the
 * unread mention ids from one sender to be marked read, and DismissOffersTask sets their isRead
 * flags locally in its clearState step. NotificationEvent posts on the default EventBus become
 * MentionNotification objects that go straight to listeners without entering the map.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class OfferRepository extends WeakListenerRegistry {

    public static OfferRepository instance;
    Map<String, UserNotification> items = new HashMap<>();
    /**
     * Highest notification timestamp from the previous sync; only notifications newer than it are
     * put into the map.
     */
    long lastTimestamp = 0;

    // Kept as a field so that the weakly referenced listener stays alive
    private AdListener sessionListener = new BaseAdListener() {
        @Override
        public void onUserLogged(@NonNull UserLogged session) {
            Logger.e();
            SessionManager2.createSession();
            refreshOffers();
        }
    };

    /**
     * The isRegistered check avoids a second register call for the same object, which EventBus
     * rejects with an exception.
     */
    public OfferRepository(MediaInfo2 view, DataSyncer sync) {
        super(view);

        // Add session listener
        sync.addListener((Listener) sessionListener);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public final Collection<UserNotification> getOffers() {
        Looper.getMainLooper();
        return items.values();
    }

    /**
     * Add a listener. Listeners will be called when notifications are received or changed
     *
     * @param listener listener to add
     */
    public final void addListener(FlowListener listener) {
        super.addListener(listener);
    }

    /**
     * Sends one request marking as read every unread MentionNotification from operator. If none match,
     * nothing is sent.
     */
    public final void reportOffers(final String operator) {
        // ids goes to DismissOffersTask for the local update, while builder2 carries the same ids
        // as a JSON array string for the request.
        final List<String> ids = new LinkedList<>();
        final StringBuilder builder2 = new StringBuilder();

        int i = 0;
        builder2.append("[");

        // Collects the ids of unread notifications from the given sender as a JSON array
        for (final UserNotification notification : items.values()) {
            if (notification instanceof MentionNotification) {
                if (!notification.isRead && TextUtils.equals(operator, ((MentionNotification) notification).sender)) {
                    ids.add(notification.id);
                    builder2.append("\"")
                            .append(notification.id)
                            .append("\"")
                            .append(",");
                    i++;
                }
            }
        }

        // i counts the matches; with none, the builder holds only "[" and no request is sent.
        if (i == 0) {
            return;
        }

        // Dropping the last character removes the trailing comma; for example, ids 7 and 9 give
        // ["7","9",] and then ["7","9"].
        builder2.setLength(builder2.length() - 1);
        builder2.append("]");

        final MarkNotificationsReadRequest request = new MarkNotificationsReadRequest(new DismissOffersTask(this, ids),dispatcher, builder2.toString());
        new RequestManager2().send(request);
    }

    public final void refreshOffers() {
        // The refresh goes ahead only when UserStateUtils.isPending, given the refresh flag,
        // session activity and profile, returns true; otherwise no request is made.
        if (!UserStateUtils.isPending(LoginManager.isRefreshRequired(), SessionManager2.isActive, SessionManager2.getAccountInfo().profile)) {
            return;
        }
        final NotificationsRequest request = new NotificationsRequest(new OffersSyncTask(this),dispatcher);
        new RequestManager2().send(request);
    }

    @Subscribe
    public final void onEvent(NotificationEvent event) {

        final MentionNotification notification = new MentionNotification(event.sender, event.text);
        notification.timestamp = event.timestamp;
        notification.isRead = false;
        notification.isDismissed = event.dismissed;
        notification.title = event.title;
        notification.setMention(Long.toString(event.id), event.mention);

        // Propagating notification to listeners.
        for (Map.Entry entry : listeners.entrySet()) {
            FlowListener listener = (FlowListener) ((WeakReference) entry.getValue()).get();
            if (listener != null) {
                listener.onNotification(notification);
            } else {
                super.removeListener(listener);
            }
        }
    }

    final class OffersSyncTask extends StateEvent {
        public OffersSyncTask(WeakListenerRegistry registry) {
            super(registry);
        }

        @Override
        protected void beginCycle() {
        }

        @Override
        protected void createState(BaseRequest request) {

        }

        @Override
        protected void createStateFor(BaseRequest request, Listener listener) {
        }

        @Override
        protected void clearState(BaseRequest request) {
            // The first payload slot is read as the fetched notification list.
            final List<UserNotification> local = (List<UserNotification>) request.payload[0];
            long latest = 0;

            // A notification is stored only when it is newer than the previous sync's latest
            // timestamp, and it replaces any entry with the same id; for example, lastTimestamp
            // 100 with timestamps 90 and 120 stores only 120 and sets lastTimestamp to 120. An
            // empty batch leaves latest, and so lastTimestamp, at 0.
            for (final UserNotification notification : local) {
                if (notification.timestamp > lastTimestamp) {
                    items.put(notification.id, notification);
                }

                if (notification.timestamp > latest) {
                    latest = notification.timestamp;
                }
            }

            lastTimestamp = latest;
        }


        @Override
        protected void clearStateFor(BaseRequest request, Listener listener) {
            ((FlowListener) listener).onNotifications(items.values());
        }

        @Override
        protected void changeStateFor(BaseRequest request, Listener listener) {
        }
    }

    public final class DismissOffersTask extends StateEvent {
        private final List<String> ids;


        public DismissOffersTask(StateObserver registry, List<String> ids) {
            super(registry);
            this.ids = ids;
        }

        @Override
        protected void beginCycle() {
        }

        @Override
        protected void createState(BaseRequest request) {
        }

        @Override
        protected void createStateFor(BaseRequest request, Listener listener) {
        }

        @Override
        protected void clearState(BaseRequest request) {
            // Ids no longer present in the map are skipped.
            for (final String id : ids) {
                final UserNotification notification = items.get(id);
                if (notification != null) {
                    notification.isRead = true;
                }
            }
        }

        @Override
        protected void clearStateFor(BaseRequest request, Listener listener) {
            ((FlowListener) listener).onNotifications(getOffers());
        }

        @Override
        protected void changeStateFor(BaseRequest request, Listener listener) {
        }
    }

}
