/*
 * Takes script calls from a web page through a script object registered on the web view when the
 * bridge is built, and runs each call on the host's UI thread. There each call becomes player,
 * licence, share, favourite, download or navigation work. Replies go back as calls to a page
 * function made by loading a javascript: URL. Requests for the screen go to every listener in
 * listenerRefs whose weak reference still holds a screen. shareAlbum and askFavorites dispose the
 * subscription left in their field before they store a new one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.android.inapp.InAppWebView;
import com.garlemex.android.inapp.JSDeezerObject;

import org.json.JSONObject;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Bridge between an App Studio web page and the app: the page's script calls come in through the
 * {@link JSDeezerObject} attached to the web view and are run on the main thread with the app's
 * player, share, favourite, download and navigation code; player events go back to the page with
 * {@link #dispatchEvent(String[])}. The screens showing the page register in {@link #listenerRefs}.
 */
public final class JsBridge implements InAppPageListener {
    /** The script function the page receives player events with. */
    private static final String EVENT_FUNCTION = "inappPlayerEvent";

    /** The screens showing the page, by their hash code. */
    public final Map<Integer, WeakReference<JsBridgeListener>> listenerRefs = new HashMap<>();
    @Nullable
    public Disposable requestDisposable;
    @Nullable
    public Disposable callbackDisposable;
    /**
     * Holds the album load started by shareAlbum; disposed before each new load, so only the
     * latest share completes.
     */
    @Nullable
    public Disposable loadDisposable;
    @Nullable
    public Disposable playDisposable;
    @Nullable
    public Disposable queueDisposable;
    /**
     * Holds the favourites request of askFavorites, replaced the same way as loadDisposable.
     */
    @Nullable
    public Disposable userDisposable;

    @NonNull
    private final OnboardingHost host;
    @NonNull
    private final String appId;
    @Nullable
    private final String appName;
    @NonNull
    private final InAppWebView webView;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsBridge(@NonNull OnboardingHost host, @NonNull String appId, @Nullable String appName, @NonNull InAppWebView webView) {
        this.host = host;
        this.appId = appId;
        this.appName = appName;
        this.webView = webView;
        JSDeezerObject jsObject = new JSDeezerObject();
        jsObject.setListener(this);
        // The page reaches the object under the name it reports. setListener above routes the
        // page's calls into this class's InAppPageListener methods.
        webView.addJavascriptInterface(jsObject, jsObject.getName());
        PlayerManager.getInstance().appStudioActive = true;
    }

    /** Sends a player event to the page: the parts are joined into one script object. */
    public final void dispatchEvent(@NonNull String[] parts) {
        // The parts are joined with commas, so {"{evt : 'x'", "val : 1}"} loads
        // javascript:inappPlayerEvent({evt : 'x',val : 1}). Together the parts must form one
        // script expression.
        webView.loadUrl("javascript:" + EVENT_FUNCTION + "(" + TextUtils.join(",", parts) + ")");
    }

    /** Tells the page the ids of the tracks now in the player's queue. */
    public final void notifyQueueChanged() {
        List<String> ids = new ArrayList<>();
        for (QueueItem item : PlayerManager.getInstance().getPlayQueue().getItems()) {
            // Each id is wrapped in single quotes so the page reads a string array: a queue
            // holding tracks 12 and 34 sends val : ['12','34'].
            ids.add("'" + item.getId() + "'");
        }
        dispatchEvent(new String[]{"{evt : 'player.QUEUE_CHANGED'", "val : [" + TextUtils.join(",", ids) + "]}"});
    }

    @NonNull
    private List<JsBridgeListener> listeners() {
        // Cleared references are skipped but left in the map. The list is built anew on each call,
        // so it reflects registrations made up to that moment.
        List<JsBridgeListener> live = new ArrayList<>();
        for (WeakReference<JsBridgeListener> ref : listenerRefs.values()) {
            JsBridgeListener listener = ref.get();
            if (listener != null) {
                live.add(listener);
            }
        }
        return live;
    }

    /** Script calls come on a background thread: the work is done on the main thread. */
    private void onMain(@NonNull Runnable command) {
        host.runOnUiThread(command);
    }

    /**
     * Both the category and the source are tied to appId; only the kind changes: on_demand for
     * page track lists, EXTERNAL for track items handed over directly.
     */
    @NonNull
    private AnalyticsEvent playEvent(@NonNull AnalyticsConstants.AnalyticsField kind) {
        // The player reads the kind of every source: external content is confirmed first.
        return new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.inapp_page, appId)
                .withSource(AnalyticsConstants.AnalyticsKey.inapp, appId).withKind(kind, appId).build();
    }

    private void playTrackList(@NonNull List<? extends OfflineTrack> tracks, @NonNull AnalyticsConstants.AnalyticsField kind,
            int index, boolean autoplay, boolean shuffle) {
        // An empty list returns before the player is touched, so the shuffle setting stays as it
        // was.
        if (tracks.isEmpty()) {
            return;
        }
        PlayerManager player = PlayerManager.getInstance();
        // Shuffle is set before play so the new queue starts in the asked mode.
        player.setShuffle(shuffle);
        // The start index is clamped into the list: with 3 tracks, index 7 starts at the third and
        // -1 at the first.
        Object first = tracks.get(Math.max(0, Math.min(index, tracks.size() - 1)));
        player.play(tracks, first, playEvent(kind), autoplay);
    }

    /**
     * The licence rules of the app's own play buttons (PlayerController): catalogue tracks need
     * on-demand playback, channels the radio; without it the offer shows instead.
     */
    private boolean allowed(@NonNull Licence.Feature feature, @NonNull OfferTrigger offer) {
        // When the licence lacks the feature, the limit dialog shows the given offer and false
        // tells the caller to stop before anything plays.
        if (SessionManager2.getLicence().hasFeature(feature)) {
            return true;
        }
        new LimitDialog(host).show(null, offer);
        return false;
    }

    private void playChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory category, int index, boolean shuffle) {
        // Every channel needs the RADIO feature; only the offer differs: the radio one for radio
        // pages, the on-demand one for album and playlist pages.
        if (!allowed(Licence.Feature.RADIO, category == AnalyticsConstants.AnalyticsCategory.radio_page
                ? OfferTrigger.TRY_TO_PLAY_RADIO : OfferTrigger.TRY_TO_PLAY_MOD)) {
            return;
        }
        PlayableChannel channel = ChannelFactory.create(id, category, null, false, false);
        // If the factory makes no channel for this id and category, nothing plays and shuffle is
        // left unchanged.
        if (channel == null) {
            return;
        }
        PlayerManager player = PlayerManager.getInstance();
        player.setShuffle(shuffle);
        // Negative indexes become 0; larger ones go to the player as given.
        player.playChannelAt(channel, Math.max(0, index));
    }

    @Override
    public final void onWebviewLoaded() {
        // The listener snapshot is taken when the command runs on the main thread, not when the
        // page made the call.
        onMain(() -> {
            for (JsBridgeListener listener : listeners()) {
                listener.registerAndShow();
            }
        });
    }

    @Override
    public final void openExternalLink(String url) {
        onMain(() -> {
            for (JsBridgeListener listener : listeners()) {
                listener.openExternalUrl(url);
            }
        });
    }

    @Override
    public final void follow(String userId) {
        onMain(() -> {
            // The follow goes through the shared queue manager, then every live screen reloads so
            // the page shows the new state.
            AppServices.getServiceContainer().queueManager.follow(UserProfile.getOrCreateProfile(userId));
            refreshListeners();
        });
    }

    @Override
    public final void unfollow(String userId) {
        onMain(() -> {
            AppServices.getServiceContainer().queueManager.unfollow(UserProfile.getOrCreateProfile(userId));
            refreshListeners();
        });
    }

    private void refreshListeners() {
        for (JsBridgeListener listener : listeners()) {
            listener.refreshPage();
        }
    }

    /** The track ids come comma separated. */
    @Override
    public final void playTracks(String trackIds, String action, int index, int offset, boolean autoplay, boolean shuffle) {
        onMain(() -> {
            // The licence check comes before the ids are read, so a user without on-demand
            // playback sees the offer even for an empty id list.
            if (!allowed(Licence.Feature.MOD, OfferTrigger.TRY_TO_PLAY_MOD)) {
                return;
            }
            List<OfflineTrack> tracks = new ArrayList<>();
            // Ids are trimmed and blanks skipped: "12, ,34" gives tracks 12 and 34.
            for (String id : trackIds.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    tracks.add(TrackUtils.getTrackById(id.trim()));
                }
            }
            playTrackList(tracks, AnalyticsConstants.AnalyticsField.on_demand, index, autoplay, shuffle);
        });
    }

    @Override
    public final void playAlbum(String albumId, String action, int index, int offset, boolean autoplay, boolean shuffle) {
        onMain(() -> playChannel(albumId, AnalyticsConstants.AnalyticsCategory.album_page, index, shuffle));
    }

    @Override
    public final void playPlaylist(String playlistId, String action, int index, int offset, boolean autoplay, boolean shuffle) {
        onMain(() -> playChannel(playlistId, AnalyticsConstants.AnalyticsCategory.playlist_page, index, shuffle));
    }

    @Override
    public final void playRadio(String radioId, String action) {
        // A radio always starts at its first item without shuffle.
        onMain(() -> playChannel(radioId, AnalyticsConstants.AnalyticsCategory.radio_page, 0, false));
    }

    @Override
    public final void playTrackItems(@NonNull List<? extends OfflineTrack> tracks, String action, int index, boolean shuffle) {
        // Track items handed over directly always start playing at once.
        onMain(() -> playTrackList(tracks, AnalyticsConstants.AnalyticsField.EXTERNAL, index, true, shuffle));
    }

    /** In a blind test the playing track's title, album and cover are hidden by the player. */
    @Override
    public final void setBlindTestMode(boolean active, String title, String album, String imageUrl) {
        onMain(() -> {
            PlayerManager player = PlayerManager.getInstance();
            player.blindTestEnabled = active;
            player.blindTestTrack = title;
            player.blindTestAlbum = album;
            // The page gives no artist, so the app's name stands in its place while the blind test
            // runs.
            player.blindTestArtist = appName;
            player.blindTestCover = imageUrl;
            MusicPlayer musicPlayer = PlayerManager.getPlayer();
            // Only a jukebox player is pushed the new blind test state; other players just keep
            // the fields set above.
            if (musicPlayer instanceof BaseJukeboxPlayer) {
                ((BaseJukeboxPlayer) musicPlayer).sendBlindTestState();
            }
        });
    }

    @Override
    public final void play() {
        onMain(() -> PlayerManager.getInstance().play());
    }

    @Override
    public final void pause() {
        onMain(() -> PlayerManager.getInstance().pause());
    }

    @Override
    public final void next() {
        onMain(() -> PlayerManager.getInstance().skipNext());
    }

    @Override
    public final void previous() {
        onMain(() -> PlayerManager.getInstance().skipPrevious());
    }

    /** The page gives the position in seconds, as the position events it receives. */
    @Override
    public final void seek(double position) {
        // Seconds become milliseconds: 12.5 seeks to 12500. The int cast drops any fraction of a
        // millisecond.
        onMain(() -> PlayerManager.getInstance().seekTo((int) (position * 1000)));
    }

    @Override
    public final void setVolume(int volume) {
        onMain(() -> PlayerManager.getInstance().setVolume(volume));
    }

    @Override
    public final void toggleShuffle() {
        onMain(() -> {
            PlayerManager player = PlayerManager.getInstance();
            player.setShuffle(!player.isShuffle());
        });
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        onMain(() -> PlayerManager.getInstance().setRepeatMode(repeatMode));
    }

    @Override
    public final void showMiniPlayer(boolean show) {
        onMain(() -> {
            // Without a playback presenter only the listeners are notified.
            if (host.playbackPresenter != null) {
                host.playbackPresenter.playbackState.setEnabled(show);
            }
            for (JsBridgeListener listener : listeners()) {
                listener.notifyDataChanged();
            }
        });
    }

    /** Moves the queued tracks into the order of the given ids. */
    @Override
    public final void changeTrackOrder(@NonNull List<String> trackIds) {
        onMain(() -> {
            PlayerManager player = PlayerManager.getInstance();
            // For each target position the queue is read afresh, because every move shifts it.
            // With ids [c, a] on queue [a, b, c], pass 0 finds c at 2 and moves it to 0; pass 1
            // looks for a in the queue as it now stands. Ids not in the queue are skipped, and
            // only the first match of an id moves.
            for (int target = 0; target < trackIds.size(); target++) {
                List<QueueItem> items = player.getPlayQueue().getItems();
                for (int from = 0; from < items.size(); from++) {
                    if (items.get(from).getId().equals(trackIds.get(target))) {
                        if (from != target) {
                            player.moveInQueue(from, target);
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public final void shareAlbum(String albumId) {
        // The album is loaded off the bridge thread; the share sheet opens on the main thread
        // through observeOn. A failed load is only logged.
        ViewRxUtils.dispose(loadDisposable);
        loadDisposable = AppServices.getServiceContainer().libraryAlbumController.getAlbumObservable(albumId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(album -> ShareHelper.shareItem(host, album), error -> DebugLog.exception(error));
    }

    @Override
    public final void sharePlaylist(String playlistId) {
        onMain(() -> ShareHelper.sharePlaylist(host, OfflineCallbacks.getOrCreate(playlistId)));
    }

    @Override
    public final void shareArtist(String artistId) {
        onMain(() -> ShareHelper.shareArtist(host, ArtistManager.getArtist(artistId)));
    }

    /** Shares the app's App Studio link in the system chooser, with its name as subject. */
    @Override
    public final void shareApplication(String id) {
        onMain(() -> {
            // The link carries the app's name. The chooser title is the localized "action.share"
            // text.
            AppDeepLink.Builder builder = new AppDeepLink.Builder(id);
            builder.appName = appName;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            intent.putExtra(Intent.EXTRA_TEXT, builder.build().uri);
            host.startActivity(Intent.createChooser(intent, FormattedText.of("action.share").toString()));
        });
    }

    @Override
    public final void downloadAlbum(String albumId) {
        // The album is added to the library with offline download, using a fresh session.
        onMain(() -> AppServices.getServiceContainer().libraryAlbumController
                .addAlbumWithOffline(SessionManager2.createSession(), albumId));
    }

    @Override
    public final void downloadPlaylist(String playlistId) {
        onMain(() -> ItemActions.downloadPlaylist(OfflineCallbacks.getOrCreate(playlistId),
                BaseApplication.getCacheComponent(host)));
    }

    @Override
    public final void askFavorites(@NonNull JSONObject params) {
        // A missing type reads as "", falls to the default branch and sends nothing to the page.
        final String type = params.optString("type", "");
        final String userId = SessionManager2.getSessionToken();
        final AppContainer container = AppServices.getServiceContainer();
        final Observable<? extends List<? extends Downloadable>> favourites;
        switch (type) {
            case "album":
                // The API result is mapped through the album mapper's list converter into items
                // whose ids are sent.
                favourites = container.parsers.apiClient.execute(container.queueManager.buildAlbumFavoritesRequest(userId, false))
                        .map(ResultConverters.toFunction(new AlbumForUserMapper().toListConverter()));
                break;
            case "artist":
                favourites = container.parsers.apiClient.execute(container.queueManager.buildArtistFavoritesRequest(userId, false))
                        .map(ResultConverters.toFunction(new ArtistForUserMapper().toListConverter()));
                break;
            default:
                // Only album and artist favourites are answered; any other type returns without a
                // request or event.
                return;
        }
        // The page gets the ids of the user's favourites of the asked type as an event.
        ViewRxUtils.dispose(userDisposable);
        // Observed on the main thread so dispatchEvent loads the script there. Albums 1 and 2 send
        // {evt : 'user.FAVORITES',val : {type : 'album', ids : ['1','2']}}.
        userDisposable = favourites.observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            List<String> ids = new ArrayList<>();
            for (Downloadable item : list) {
                ids.add("'" + item.getItemId() + "'");
            }
            dispatchEvent(new String[]{"{evt : 'user.FAVORITES'", "val : {type : '" + type + "', ids : [" + TextUtils.join(",", ids) + "]}}"});
        }, error -> DebugLog.exception(error));
    }

    @Override
    public final void removeAlbumFromFavorites(String albumId) {
        onMain(() -> AppServices.getServiceContainer().libraryAlbumController
                .removeAlbum(SessionManager2.createSession(), albumId));
    }

    @Override
    public final void removeArtistFromFavorites(String artistId) {
        onMain(() -> AppServices.getServiceContainer().artistManager.removeFromFavourites(artistId));
    }

    @Override
    public final void removePlaylistFromFavorites(String playlistId) {
        // Playlist removal goes through the controller's confirming path rather than a direct
        // delete.
        onMain(() -> AppServices.getServiceContainer().playlistLibraryController
                .confirmRemovePlaylist(SessionManager2.createSession(), playlistId));
    }

    @Override
    public final void addAlbumToFavorites(String albumId) {
        onMain(() -> AppServices.getServiceContainer().libraryAlbumController
                .addAlbum(SessionManager2.createSession(), albumId));
    }

    @Override
    public final void addArtistToFavorites(String artistId) {
        onMain(() -> AppServices.getServiceContainer().artistManager.addToFavourites(artistId));
    }

    @Override
    public final void addPlaylistToFavorites(String playlistId) {
        onMain(() -> {
            final PlaylistLibraryController controller = AppServices.getServiceContainer().playlistLibraryController;
            // A playlist whose owner is already known is added at once.
            if (OfflineCallbacks.getOrCreate(playlistId).owner != null) {
                controller.addPlaylist(SessionManager2.createSession(), playlistId);
                return;
            }
            // The add names the playlist's owner, which only a loaded playlist knows: the page's
            // playlist is loaded first.
            DaggerAppComponent.builder().setAppContext(DZMidlet.from(host).applicationComponent).build().getPreferences()
                    .fetchByOwner(playlistId).take(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playlist -> {
                        // The mapped playlist is not kept. The add runs only after the first
                        // fetched playlist arrives; on a fetch error nothing is added.
                        new PlaylistDataMapper().convert(playlist);
                        controller.addPlaylist(SessionManager2.createSession(), playlistId);
                    }, error -> DebugLog.exception(error));
        });
    }

    @Override
    public final void addTrackToFavorites(String trackId) {
        onMain(() -> AppServices.getServiceContainer().playlistLibraryController
                .addTrackToFavorites(TrackUtils.getTrackById(trackId)));
    }

    /** Opens the add-to-playlist screen for the tracks (ids comma separated in the link). */
    @Override
    public final void addToPlaylist(@NonNull String[] trackIds) {
        // An empty id array returns before anything is posted to the main thread.
        if (trackIds.length == 0) {
            return;
        }
        // The ids go into one link joined by commas: ["1", "2"] becomes "1,2".
        onMain(() -> DeepLinkNavigator.Builder.from(host)
                .withDeepLink(new AddToPlaylistDeepLink.Builder(TextUtils.join(",", trackIds)).build())
                .navigate());
    }

    @Override
    public final void appRequest(@NonNull List<String> recipients, String message, String requestId) {
        // Every live screen gets the same recipients, message and request id.
        onMain(() -> {
            for (JsBridgeListener listener : listeners()) {
                listener.sendAppRequest(recipients, message, requestId);
            }
        });
    }
}
