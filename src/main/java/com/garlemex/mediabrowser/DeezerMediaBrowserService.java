/*
 * Serves a browsable media tree and playback control to media clients. onGetRoot rejects callers
 * the package validator refuses, gives the wearable client package its own root and gives every
 * other caller the auto root. onLoadChildren loads pages through the matching MediaRoot once the
 * data is ready. A ContentManager does the playback, fed by local broadcasts through
 * PlayerActionReceiver. When the user lacks the MOD feature, a fallback media session reports an
 * error state and accepts play requests only once the feature is there. Play requests start the
 * service itself, and DelayedHandler stops it after playback has been idle. Connectivity changes
 * and a change of player make every known page reload.
 */
package com.garlemex.mediabrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FormattedText;
import unnamed.AppServices;
import unnamed.BaseJukeboxPlayer;
import unnamed.GenresRepository;
import unnamed.DaggerAppComponent;
import unnamed.AppComponent;
import unnamed.NetworkStateListener;
import unnamed.AppContainer;
import unnamed.TrackUtils;
import unnamed.Licence;
import unnamed.MusicDataService;
import unnamed.DebugLog;
import unnamed.RestrictionEvent;
import unnamed.MusicPlayer;
import unnamed.PlayerManager;
import unnamed.PlaybackListener;
import unnamed.ContentManager;
import unnamed.MediaIdentifier;
import unnamed.MediaRoot;
import unnamed.EmptyMediaPage;
import unnamed.MediaPage;
import unnamed.MediaRepository;
import unnamed.DetachableResult;
import unnamed.PackageValidator;
import unnamed.ResultWrapper;
import unnamed.UserStateUtils;
import unnamed.SessionManager2;

public class DeezerMediaBrowserService extends MediaBrowserServiceCompat implements ContentManager.Callback {
    private static final String TAG = DeezerMediaBrowserService.class.getSimpleName();

    /**
     * Created in onCreate only when the MOD feature is missing; otherwise it stays null, which
     * onDestroy checks.
     */
    private MediaSessionCompat mediaSession;

    private ContentManager contentManager;

    /**
     * Holds the roots keyed "__WEAR_ROOT__" and "__AUTO_ROOT__"; loadMediaItems picks one by the
     * part of a media id before the first ':'.
     */
    private final Map<String, MediaRoot> mediaRoots = new HashMap<>();

    private AppContainer appModule;

    private PackageValidator clientValidator;

    /**
     * Created while the service is being built, so it posts to the main thread; nested classes
     * post loads and reloads through it.
     */
    private final Handler handler = new Handler();
    private DelayedHandler delayedHandler;

    /**
     * Set by LoadChildrenTask and never cleared; until then every onLoadChildren call goes through
     * that task.
     */
    private boolean dataReady;
    private AppComponent appComponent;

    /**
     * True from the startService call in ensureServiceStarted until DelayedHandler stops the
     * service.
     */
    private boolean serviceStarted;

    private EventBus eventBus;

    private BroadcastReceiver actionReceiver = new PlayerActionReceiver(this);

    private final NetworkStateListener connectionListener = new ConnectivityReloadListener(this);

    // accessors used by the nested classes
    public static ContentManager getContentManager(DeezerMediaBrowserService service) {
        return service.contentManager;
    }

    static void callLoadMediaItems(DeezerMediaBrowserService service, String mediaId, ResultWrapper result) {
        service.loadMediaItems(mediaId, result);
    }

    static MediaSessionCompat getMediaSession(DeezerMediaBrowserService service) {
        return service.mediaSession;
    }

    /**
     * Lets the nested session callback check the MOD feature.
     */
    static boolean access$4900() {
        return isModOffer();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Returns false, the flag's new value.
     */
    static boolean clearServiceStarted(DeezerMediaBrowserService service) {
        service.serviceStarted = false;
        return false;
    }

    /**
     * Returns true, the flag's new value.
     */
    static boolean markDataReady(DeezerMediaBrowserService service) {
        service.dataReady = true;
        return true;
    }

    static Handler getHandler(DeezerMediaBrowserService service) {
        return service.handler;
    }

    private void loadMediaItems(@NonNull String mediaId, @NonNull ResultWrapper<MediaBrowserCompat.MediaItem> callback) {
        // Root id: the part of the identifier's value before the first ':', or the whole value
        // when it has none.
        String rootId = new MediaIdentifier(mediaId).value.split(":")[0];
        // With the MOD feature, any load still running in the chosen root is cancelled on each of
        // its pages. The result is detached, and the page stored under the full id, or an empty
        // page if none is known, loads into it. The handle of that load becomes the root's current
        // load.
        if (isModOffer()) {
            MediaRoot mediaRootsGet = this.mediaRoots.get(rootId);
            String str = MediaRoot.TAG;
            DebugLog.trace();
            if (mediaRootsGet.currentLoad != null) {
                for (MediaPage page : mediaRootsGet.pages.values()) {
                    page.cancel(mediaRootsGet.currentLoad);
                }
            }
            ((DetachableResult) callback).detach();
            String uid = new MediaIdentifier(mediaId).value;
            MediaPage page2 = mediaRootsGet.pages.get(uid);
            if (page2 == null) {
                page2 = new EmptyMediaPage();
            }
            mediaRootsGet.currentLoad = page2.load(callback);
            return;
        }
        // without the MOD offer only an error state is shown
        try {
            // An error state, with unknown position and no actions.
            // The message depends on whether the session is online.
            mediaSession.setActive(true);
            // Offline sessions get the offline message; online ones get the error title and
            // subtitle joined by a line break.
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f).setErrorMessage(!UserStateUtils.isOnline(SessionManager2.getSessionToken()) ? FormattedText.of("message.you.are.offline").toString() : FormattedText.of("carplay.premiumplus.error.title") + " \n " + FormattedText.of("carplay.premiumplus.error.subtitle")).setActions(0).build());
        } catch (Exception e) {
            DebugLog.error();
        }
        // The client is still answered, with an empty list, so no items appear under the error
        // state.
        callback.sendResult(Collections.emptyList());
    }

    private static boolean isModOffer() {
        // True only when the session has a non-empty user id and the network status grants the MOD
        // licence feature.
        return !TextUtils.isEmpty(SessionManager2.createSession().userId) && SessionManager2.getNetworkStatus().hasFeature(Licence.Feature.MOD);
    }

    public final void ensureServiceStarted() {
        // Each call removes the pending idle check and schedules a new one 30 s later, so the stop
        // comes no sooner than 30 s after the last play request. startService runs only while the
        // flag is false, which DelayedHandler resets.
        this.delayedHandler.removeCallbacksAndMessages(null);
        if (!this.serviceStarted) {
            DebugLog.info();
            startService(new Intent(getApplicationContext(), DeezerMediaBrowserService.class));
            this.serviceStarted = true;
        }
        this.delayedHandler.sendEmptyMessageDelayed(0, DelayedHandler.IDLE_CHECK_DELAY_MS);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.trace();
        this.appComponent = DaggerAppComponent.builder().setAppContext(DZMidlet.from(getApplicationContext()).applicationComponent).build();
        this.clientValidator = new PackageValidator(this);
        this.appModule = AppServices.getServiceContainer();
        this.eventBus = EventBus.getDefault();
        MusicPlayer audioPlayer = PlayerManager.getPlayer();
        GenresRepository offlineStore = this.appComponent.getOfflineStore();
        MusicDataService preferences = this.appComponent.getPreferences();
        // The offline store is started here and stopped again in onDestroy.
        offlineStore.start2();
        MediaRepository mediaRepository = new MediaRepository(offlineStore, preferences);
        this.contentManager = new ContentManager(audioPlayer, this, this.appModule.playlistLibraryController, this.appModule.dislikeController, mediaRepository, new TrackUtils.TrackFactoryImpl());
        this.delayedHandler = new DelayedHandler(this, (byte) 0);
        this.contentManager.start();
        this.eventBus.register(this);
        // Both roots exist from creation on, so onGetRoot always finds one of them by key.
        this.mediaRoots.put("__WEAR_ROOT__", new MediaRoot("__WEAR_ROOT__", this).init());
        this.mediaRoots.put("__AUTO_ROOT__", new MediaRoot("__AUTO_ROOT__", this).init());
        // Without the MOD feature, this service makes its own session so clients get a token and
        // see the error state. With the feature, the token comes from a player through the
        // "getMediaSessionToken" broadcast.
        if (!isModOffer()) {
            try {
                this.mediaSession = new MediaSessionCompat(this, "auto-freemium");
                this.mediaSession.setActive(true);
                this.mediaSession.setCallback(new DeezerMediaBrowserService$3(this), new Handler(Looper.getMainLooper()));
                setSessionToken(this.mediaSession.getSessionToken());
            } catch (Exception e) {
                DebugLog.error();
            }
        }
        // Player actions arrive as local broadcasts; the five custom actions below reach the
        // receiver's default branch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("playFromMediaId");
        filter.addAction("playFromSearch");
        filter.addAction("getMediaSessionToken");
        filter.addAction("skipToQueueItem");
        filter.addAction("playerImplementationChanged");
        filter.addAction("com.garlemex.auto.LIKE");
        filter.addAction("com.garlemex.auto.DISLIKE");
        filter.addAction("com.garlemex.auto.REPEAT");
        filter.addAction("com.garlemex.auto.SHUFFLE");
        filter.addAction("com.garlemex.auto.ARTIST_RADIO");
        filter.addAction("com.garlemex.auto.ALBUM_RADIO");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.actionReceiver, filter);
        audioPlayer.initialize();
        // A player started before this service sent its session token to no one: it is asked again.
        if (audioPlayer instanceof BaseJukeboxPlayer) {
            ((BaseJukeboxPlayer) audioPlayer).publishSessionToken();
        }
        // Removed again in onDestroy.
        AppServices.getServiceContainer().connectivityListeners.add(this.connectionListener);
    }

    @Override
    public void onDestroy() {
        DebugLog.trace();
        // Undoes what onCreate set up: the offline store, the event bus registration, the playback
        // listener, pending idle checks, the connectivity listener, each root's loader, the
        // session if one was made, and the broadcast receiver.
        this.appComponent.getOfflineStore().stop2();
        this.eventBus.unregister(this);
        this.contentManager.playbackController.setPlaybackListener((PlaybackListener) null);
        this.delayedHandler.removeCallbacksAndMessages(null);
        AppServices.getServiceContainer().connectivityListeners.remove(this.connectionListener);
        for (MediaRoot mediaRootsGet : this.mediaRoots.values()) {
            if (mediaRootsGet.loader != null) {
                mediaRootsGet.loader.release();
            }
        }
        if (this.mediaSession != null) {
            try {
                this.mediaSession.setActive(false);
                this.mediaSession.release();
            } catch (Exception e) {
                DebugLog.error();
            }
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.actionReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RestrictionEvent events) {
        // Runs on a background thread; the restriction message is shown only once onCreate has
        // built the content manager.
        if (this.contentManager != null) {
            this.contentManager.showError(FormattedText.of("message.restriction.stream").toString());
        }
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        new StringBuilder("OnGetRoot: clientPackageName=").append(clientPackageName).append("; clientUid=").append(clientUid).append(" ; rootHints=").append(rootHints);
        DebugLog.trace();
        // A null root refuses the connection, so callers the package validator rejects get no
        // tree.
        if (!this.clientValidator.isValid(this, clientPackageName, clientUid)) {
            DebugLog.warn();
            return null;
        }
        // The wearable client package gets the wear root; every other accepted caller gets the
        // auto root.
        String str = clientPackageName.equals("com.google.android.wearable.app") ? "__WEAR_ROOT__" : "__AUTO_ROOT__";
        return new MediaBrowserServiceCompat.BrowserRoot(this.mediaRoots.get(str).rootId, (Bundle) null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        ResultWrapper wrapper = new ResultWrapper(result);
        // Until the data is ready, the result is detached and LoadChildrenTask answers later from
        // the app container's executor; afterwards pages load directly.
        if (!this.dataReady) {
            // data not ready yet: answer later
            wrapper.detach();
            this.appModule.execute(new LoadChildrenTask(this, parentId, wrapper, (byte) 0));
            return;
        }
        loadMediaItems(parentId, wrapper);
    }

    /**
     * Receives the local broadcasts of the players (a play request of a host, the player's session
     * token, a change of player) and the custom actions of the host's player screen.
     */
    static final class PlayerActionReceiver extends BroadcastReceiver {
        private final DeezerMediaBrowserService service;

        PlayerActionReceiver(DeezerMediaBrowserService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            ContentManager contentManager = getContentManager(service);
            switch (action) {
                case "playFromMediaId":
                    // Play requests start the service, so it keeps running after clients unbind
                    // until the idle check stops it.
                    service.ensureServiceStarted();
                    contentManager.playFromMediaId(intent.getStringExtra("mediaId"), intent.getBundleExtra("extras"));
                    break;
                case "playFromSearch":
                    service.ensureServiceStarted();
                    contentManager.playFromSearch(intent.getStringExtra("query"));
                    break;
                case "skipToQueueItem":
                    // -1 is passed when the intent carries no id.
                    contentManager.skipToQueueItem(intent.getLongExtra("id", -1L));
                    break;
                case "getMediaSessionToken":
                    // A token can be set once: the first player session is the one the hosts get.
                    if (service.getSessionToken() == null) {
                        contentManager.onSessionToken((MediaSessionCompat.Token) intent.getParcelableExtra("media_session_token"));
                    }
                    break;
                case "playerImplementationChanged":
                    // Playback moved to or from a cast device: the hosts reload the tree.
                    service.notifyAllPagesChanged();
                    break;
                default:
                    // Every other registered action, the custom actions of the host's player
                    // screen, goes to the content manager.
                    contentManager.onCustomAction(action);
                    break;
            }
        }
    }

    /** Reloads the pages in the hosts when the device goes online or offline. */
    static final class ConnectivityReloadListener implements NetworkStateListener {
        private final DeezerMediaBrowserService service;

        ConnectivityReloadListener(DeezerMediaBrowserService service) {
            this.service = service;
        }

        @Override
        public void onConnectivityChanged(boolean connected) {
            // Posted to the service's handler, so the reload runs on the main thread whichever
            // thread reports the change.
            getHandler(service).post(new Runnable() {
                @Override
                public void run() {
                    service.notifyAllPagesChanged();
                }
            });
        }
    }

    /**
     * Callbacks of the session made without the MOD offer: a play request is carried out only once
     * the offer is there, otherwise the error state stays.
     */
    static final class DeezerMediaBrowserService$3 extends MediaSessionCompat.Callback {
        private final DeezerMediaBrowserService service;

        DeezerMediaBrowserService$3(DeezerMediaBrowserService service) {
            this.service = service;
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // The feature is checked on each request, not only when the session was made.
            if (!access$4900()) {
                DebugLog.warn();
                return;
            }
            service.ensureServiceStarted();
            getContentManager(service).playFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            if (!access$4900()) {
                DebugLog.warn();
                return;
            }
            service.ensureServiceStarted();
            getContentManager(service).playFromSearch(query);
        }
    }

    /**
     * Stops the started service once nothing plays: checked again later while something plays.
     */
    static final class DelayedHandler extends Handler {
        /**
         * Time between idle checks: 30 s.
         */
        static final long IDLE_CHECK_DELAY_MS = 30000L;

        /**
         * Weak, so a pending message does not keep a destroyed service reachable; once the
         * reference is cleared, the message does nothing.
         */
        private final WeakReference<DeezerMediaBrowserService> serviceRef;

        DelayedHandler(DeezerMediaBrowserService service, byte unused) {
            super(Looper.getMainLooper());
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            DeezerMediaBrowserService service = serviceRef.get();
            if (service == null) {
                return;
            }
            MusicPlayer player = PlayerManager.getPlayer();
            // Loading or playing postpones the stop by another 30 s. A missing player or any other
            // state stops the service and clears the started flag, so the next play request starts
            // it again.
            if (player != null && (player.isLoading() || player.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING)) {
                sendEmptyMessageDelayed(0, IDLE_CHECK_DELAY_MS);
                return;
            }
            DebugLog.info();
            service.stopSelf();
            clearServiceStarted(service);
        }
    }

    /**
     * Loads children asked for before the data was ready: waits (a bounded time) for the logged
     * user, then marks the data ready and loads on the main thread.
     */
    static final class LoadChildrenTask implements Runnable {
        private static final long USER_WAIT_MS = 10000L;

        private final DeezerMediaBrowserService service;
        private final String parentId;
        private final ResultWrapper result;

        LoadChildrenTask(DeezerMediaBrowserService service, String parentId, ResultWrapper result, byte unused) {
            this.service = service;
            this.parentId = parentId;
            this.result = result;
        }

        @Override
        public void run() {
            // Polls every 100 ms for a user id, for at most 10 s; an interrupt ends the wait early
            // and restores the interrupt flag.
            long deadline = SystemClock.elapsedRealtime() + USER_WAIT_MS;
            while (TextUtils.isEmpty(SessionManager2.getCurrentUserId()) && SystemClock.elapsedRealtime() < deadline) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            // The data is marked ready even if no user appeared, so later requests load directly.
            markDataReady(service);
            // The load is posted to the main handler, the thread where loadMediaItems runs when
            // called from onLoadChildren.
            getHandler(service).post(new Runnable() {
                @Override
                public void run() {
                    callLoadMediaItems(service, parentId, result);
                }
            });
        }
    }

    /** Tells the hosts that every page of every root may have changed. */
    final void notifyAllPagesChanged() {
        // Calls notifyChildrenChanged for every page id known in each root, so hosts showing those
        // pages request them again through onLoadChildren.
        for (MediaRoot root : this.mediaRoots.values()) {
            for (String pageId : root.pages.keySet()) {
                notifyChildrenChanged(pageId);
            }
        }
    }
}
