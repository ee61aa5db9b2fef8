/*
 * Keeps the user's favourite apps and, for each, a count of the unread mentions it sent, and
 * reports loads and changes to the weakly held listeners, which are cast to SearchListener. One
 * shared instance is registered as a listener of the OfferRepository, so each notification it
 * delivers updates the counts of the loaded list. loadItems fills the list through
 * PlaylistLoadCallback, which stores it on the user and replays the repository's current offers to
 * rebuild the counts. Follow and delete requests run through their own callbacks, whose success
 * hooks reload the list from the network and then tell each listener.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class FavoriteAppsManager extends WeakListenerRegistry implements FlowListener {
    /**
     * Set by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static FavoriteAppsManager instance = null;
    public OfferRepository notifier;
    private boolean notificationsEnabled = false;
    private boolean badgeEnabled = false;
    /**
     * The loaded favourite items, whose count fields hold the unread mentions per sender. After a
     * load they are the same objects as the ones in the user's pendingCovers, so count changes
     * made here also show through that cached list.
     */
    private List<InAppItem> notifications = new LinkedList();

    private FavoriteAppsManager(MediaInfo2 mediaInfo, OfferRepository offerRepository) {
        super(mediaInfo);
        this.notifier = offerRepository;
        this.notifier.addListener(this);
    }

    /**
     * Only the first call's repository gets this instance as a listener, because the constructor
     * that registers it runs once.
     */
    public static FavoriteAppsManager getInstance(MediaInfo2 mediaInfo, OfferRepository offerRepository) {
        if (instance == null) {
            instance = new FavoriteAppsManager(mediaInfo, offerRepository);
        }

        return instance;
    }

    /**
     * Adds one to every loaded item whose id equals the mention's sender, so a sender that is not
     * in the list changes nothing.
     */
    private void handleNotification(UserNotification notification) {
        // Only unread app mentions (MentionNotification) count; other types and read ones are ignored.
        if (notification instanceof MentionNotification && !notification.isRead) {
            StringBuilder stringBuilder = (new StringBuilder("Handling notif ")).append(notification);
            Logger.log();
            String senderId = ((MentionNotification) notification).sender;
            Iterator iterator = this.notifications.iterator();

            while (iterator.hasNext()) {
                InAppItem inAppItem = (InAppItem) iterator.next();
                if (inAppItem.id.equals(senderId)) {
                    ++inAppItem.count;
                }
            }
        }
    }

    public final void addObserver(SearchListener searchListener) {
        super.addListener(searchListener);
    }

    /**
     * Both branches hand the result to PlaylistLoadCallback, so the cached path and the network
     * path update the list and the listeners in the same way.
     */
    public final void loadItems(UserLogged user, boolean useCached) {
        FavoriteAppsManager.PlaylistLoadCallback playlistLoadCallback = new FavoriteAppsManager.PlaylistLoadCallback(this, user);
        MobileFavoritesRequest mobileFavoritesRequest = new MobileFavoritesRequest(playlistLoadCallback, this.dispatcher);
        // With useCached set and covers already cached on the user, the cached list is delivered
        // without a network request.
        if (useCached && user.pendingCovers != null) {
            mobileFavoritesRequest.setResult(user.pendingCovers);
            playlistLoadCallback.postChange(mobileFavoritesRequest);
        } else {
            (new RequestManager2()).send(mobileFavoritesRequest);
        }

    }

    @Override
    public final void onNotification(UserNotification notification) {
        // Adds to the existing counts without resetting them, so a notification delivered twice is
        // counted twice.
        this.handleNotification(notification);
        this.notifyChange(new RefreshCallback(this), null);
    }

    @Override
    public final void onNotifications(Collection<UserNotification> userNotifications) {
        // A full recount: every count is set to 0, then the whole collection is counted. For
        // example, item "7" holding 3, with two unread mentions and one read mention from "7" in
        // the collection, ends at 2.
        Iterator iterator = this.notifications.iterator();

        while (iterator.hasNext()) {
            ((InAppItem) iterator.next()).count = 0;
        }

        iterator = userNotifications.iterator();

        while (iterator.hasNext()) {
            UserNotification notification = (UserNotification) iterator.next();
            this.handleNotification(notification);
        }

        // RefreshCallback's hooks all do nothing, so listeners get no per-listener call from this.
        this.notifyChange(new RefreshCallback(this), null);
    }

    /**
     * Sends the delete request, then drops the item from the cached pendingCovers at once without
     * waiting for the answer. The notifications list is only replaced when UnfollowCallback
     * reloads it.
     */
    public final void removeNotification(String artistId) {
        DeleteFavoriteAppRequest deleteFavoriteAppRequest = new DeleteFavoriteAppRequest(new UnfollowCallback(this, artistId), this.dispatcher, artistId);
        (new RequestManager2()).send(deleteFavoriteAppRequest);
        UserLogged user = SessionManager2.createSession();
        Iterator iterator = user.pendingCovers.iterator();

        while (iterator.hasNext()) {
            InAppItem inAppItem = (InAppItem) iterator.next();
            if (inAppItem.id.equals(artistId)) {
                // The break stops the loop right after removing through the list, so the iterator
                // is not advanced over a list that has just changed under it.
                user.pendingCovers.remove(inAppItem);
                break;
            }
        }
    }

    public final void removeObserver(SearchListener searchListener) {
        super.removeListener(searchListener);
    }

    public final void followArtist(String artistId) {
        AddFavoriteAppRequest addFavoriteAppRequest = new AddFavoriteAppRequest(new FollowCallback(this, artistId), this.dispatcher, artistId);
        (new RequestManager2()).send(addFavoriteAppRequest);
    }

    public final void unfollowArtist(String artistId) {
        // Sends a PublicAppDataRequest for the id. On success listeners get the returned item
        // through onItemChanged, and no local list is changed.
        PublicAppDataRequest publicAppDataRequest = new PublicAppDataRequest(new FavoriteAppsManager.NotificationItemCallback(this, artistId), this.dispatcher, artistId);
        (new RequestManager2()).send(publicAppDataRequest);
    }

    /**
     * Stores both flags; the loop over the listeners only reads each weak reference.
     */
    public final void setFlags(boolean notificationsEnabled, boolean badgeEnabled) {
        this.notificationsEnabled = notificationsEnabled;
        this.badgeEnabled = badgeEnabled;
        Iterator iterator = this.listeners.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((WeakReference) entry.getValue()).get();
        }

    }

    /**
     * On success (the clear hooks) it reloads the list from the network and tells each listener
     * onAppAdded; in createStateFor it tells each listener onAddFailed.
     */
    final class FollowCallback extends StateEvent {
        private String artistId;

        public FollowCallback(WeakListenerRegistry registry, String artistId) {
            super(registry);
            this.artistId = artistId;
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void clearState(BaseRequest baseRequest) {
            // Reloads with useCached false, so cached covers are bypassed and a new request is sent.
            FavoriteAppsManager.this.loadItems(SessionManager2.createSession(), false);
        }

        @Override
        protected final void clearStateFor(BaseRequest baseRequest, Listener listener) {
            ((SearchListener) listener).onAppAdded(this.artistId);
        }

        @Override
        protected final void createState(BaseRequest baseRequest) {
        }

        @Override
        protected final void createStateFor(BaseRequest baseRequest, Listener listener) {
            ((SearchListener) listener).onAddFailed(this.artistId);
        }

        @Override
        protected final void changeStateFor(BaseRequest baseRequest, Listener listener) {
        }

    }

    /**
     * Its success hooks reload the list and call onQueryChanged with the id. Its other hooks are
     * empty, so a failed delete reaches no listener.
     */
    final class UnfollowCallback extends StateEvent {
        private String artistId;

        public UnfollowCallback(WeakListenerRegistry weakListenerRegistry, String artistId) {
            super(weakListenerRegistry);
            this.artistId = artistId;
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void clearState(BaseRequest baseRequest) {
            FavoriteAppsManager.this.loadItems(SessionManager2.createSession(), false);
        }

        @Override
        protected final void clearStateFor(BaseRequest baseRequest, Listener listener) {
            ((SearchListener) listener).onQueryChanged(this.artistId);
        }

        @Override
        protected final void createState(BaseRequest baseRequest) {
        }

        @Override
        protected final void createStateFor(BaseRequest baseRequest, Listener listener) {
        }

        @Override
        protected final void changeStateFor(BaseRequest baseRequest, Listener listener) {
        }

    }

    /**
     * Handles a favourites load for the given user: replaces the list, caches it on the user and
     * recounts mentions. Each listener then receives the loaded list, or the request's error.
     */
    final class PlaylistLoadCallback extends StateEvent {
        UserLogged playlist;

        public PlaylistLoadCallback(WeakListenerRegistry registry, UserLogged user) {
            super(registry);
            this.playlist = user;
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void clearState(BaseRequest baseRequest) {
            // payload[0] holds the loaded items. The same list object becomes pendingCovers and is
            // passed to onItemsLoaded.
            List<InAppItem> list = (List) baseRequest.payload[0];
            FavoriteAppsManager.this.notifications.clear();
            FavoriteAppsManager.this.notifications.addAll(list);
            this.playlist.pendingCovers = (List) list;
            // The upload gets a copy, so later removals from pendingCovers do not change what was
            // handed over.
            UserLogged.uploadInAppCovers(new ArrayList(this.playlist.pendingCovers));
            // Counts carried in by the loaded items are zeroed first, so the replay of the
            // repository's offers below yields exactly the current unread mentions.
            Iterator<InAppItem> iterator = FavoriteAppsManager.this.notifications.iterator();

            while (iterator.hasNext()) {
                InAppItem item = iterator.next();
                item.count = 0;
            }
            for (UserNotification notification : FavoriteAppsManager.this.notifier.getOffers()) {
                FavoriteAppsManager.this.handleNotification(notification);
            }
        }

        @Override
        protected final void clearStateFor(BaseRequest baseRequest, Listener listener) {
            List<InAppItem> list = (List) baseRequest.payload[0];
            ((SearchListener) listener).onItemsLoaded(list);
        }

        @Override
        protected final void createState(BaseRequest baseRequest) {
        }

        /**
         * createStateFor and changeStateFor report the same request error through onSearchResult.
         */
        @Override
        protected final void createStateFor(BaseRequest baseRequest, Listener listener) {
            ((SearchListener) listener).onSearchResult(baseRequest.error);
        }

        @Override
        protected final void changeStateFor(BaseRequest baseRequest, Listener listener) {
            ((SearchListener) listener).onSearchResult(baseRequest.error);
        }

    }

    /**
     * Used only to make notifyChange run after counts change. Every hook is empty.
     */
    final class RefreshCallback extends StateEvent {
        public RefreshCallback(WeakListenerRegistry registry) {
            super(registry);
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void clearState(BaseRequest baseRequest) {
        }

        @Override
        protected final void clearStateFor(BaseRequest baseRequest, Listener listener) {
        }

        @Override
        protected final void createState(BaseRequest baseRequest) {
        }

        @Override
        protected final void createStateFor(BaseRequest baseRequest, Listener listener) {
        }

        @Override
        protected final void changeStateFor(BaseRequest baseRequest, Listener listener) {
        }

    }

    final class NotificationItemCallback extends StateEvent {
        String itemKey;

        public NotificationItemCallback(WeakListenerRegistry registry, String itemKey) {
            super(registry);
            this.itemKey = itemKey;
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void clearState(BaseRequest baseRequest) {
        }

        @Override
        protected final void clearStateFor(BaseRequest baseRequest, Listener listener) {
            // Reads the item from payload[1] of the public data request, not from payload[0].
            InAppItem inAppItem = (InAppItem) baseRequest.payload[1];
            ((SearchListener) listener).onItemChanged(inAppItem);
        }

        @Override
        protected final void createState(BaseRequest baseRequest) {
        }

        @Override
        protected final void createStateFor(BaseRequest baseRequest, Listener listener) {
        }

        @Override
        protected final void changeStateFor(BaseRequest baseRequest, Listener listener) {
        }

    }
}
