/*
 * Drives the user's playlist library and the track contents of playlists through the shared
 * request guard. Each operation builds a legacy request, wraps it with RequestBuilder.ofLegacy
 * plus a resolver adapter and a cache policy, and sends it with inner callbacks. Those callbacks
 * update the playlist view model, show toasts, index content for offline search and notify
 * TrackListListener observers held in the weak listener registry of the base class. Track edits
 * tell listeners twice: at once with a final flag of false, and again with true once the server
 * accepts. The controller also subscribes to the default EventBus so a PlaylistEvent invalidates
 * that playlist's cached tracks.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistLibraryController extends BaseLyricsRequest {

    public PlaylistLibraryController(@NonNull ParserComponents parserComponents, MediaInfo2 mediaInfo) {
        super(parserComponents, mediaInfo);

        // greenrobot EventBus throws when the same subscriber is registered twice; the check keeps
        // construction from failing in that case.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Deprecated
    public final void loadPlaylist(UserLogged session) {
        DebugLog.trace();

        DebugLog.trace();

        GetFavoritePlaylistsRequest request = new GetFavoritePlaylistsRequest(dispatcher, session.userId, 0, 1000);

        // True when the session token equals the requested user id; keyedAdapter receives it along
        // with the id.
        boolean ownPlaylists = TextUtils.equals(SessionManager2.getSessionToken(), session.userId);

        RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.keyedAdapter(session.userId, ownPlaylists));
        builder.cachePolicy = CachePolicy.cacheFirst();
        // Uses cacheFirst, and PlaylistsFetchCallback(false) keeps listeners from hearing about
        // the result; the add and remove callbacks call this to refresh the list.
        guard.send(builder.build(), new PlaylistConverter().toListConverter(), new PlaylistsFetchCallback(false), null);
    }

    private void requestAddPlaylist(UserLogged user, String playlistId, boolean addToLibrary) {
        PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
        // Without an owner nothing is sent, so no callback, toast or listener notice follows.
        if (playlist.owner != null) {
            AddFavoritePlaylistRequest request = new AddFavoritePlaylistRequest(dispatcher, user.userId, playlist.getTitle(), playlist.getId2(), playlist.owner.getTitle(), playlist.owner.getReleaseDate());

            RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.booleanAdapter());
            builder.cachePolicy = CachePolicy.networkOnly();
            // LibraryAddCallback marks the playlist enabled and notifies listeners;
            // PlaylistAddedCallback reloads the list, may start a download, shows a toast and
            // indexes the playlist.
            guard.send(builder.build(), new LibraryAddCallback(playlist), new PlaylistAddedCallback(playlist, addToLibrary));
        }

    }

    @Deprecated
    public final void addTrackToFavorites(OfflineTrack track) {
        PlaylistActionAdapter adapter = new PlaylistActionAdapter();
        // Acts as a toggle: a track already favorite is removed from the loved tracks playlist,
        // any other track is added, and a fresh PlaylistActionAdapter receives the outcome.
        if (track.isFavorite()) {
            this.removeTrackFromFavorites(track, adapter);
        } else {
            this.addTrackToFavorites(track, adapter);
        }

    }

    @Deprecated
    public final void addTrackToFavorites(OfflineTrack track, PlaylistLibraryController.PlaylistActionListener playlistActionListener) {
        this.addTrackToPlaylist(LovedTracks.lovedTrackId, track, playlistActionListener);
    }

    public final void addObserver(TrackListListener observer) {
        super.addListener(observer);
    }

    @Deprecated
    public final void addPlaylist(UserLogged user, String playlistId) {
        this.requestAddPlaylist(user, playlistId, true);
    }

    @Deprecated
    public final void setPlaylistFlag(UserLogged playlistFlag, boolean add) {
        DebugLog.trace();
        // Traced: add true leaves preferCache 0 and picks cacheOnly; add false sets it to 1 and
        // picks cacheFirst.
        byte preferCache = 0;
        if (!add) {
            preferCache = 1;
        }
        DebugLog.trace();

        GetPlaylistListRequest request = new GetPlaylistListRequest(dispatcher, playlistFlag.userId, 0, 1000);

        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.compositeAdapter(playlistFlag.userId, playlistFlag.getReleaseDate(), playlistFlag.getMd5()));
        CachePolicy policy;
        if (preferCache != 0) {
            policy = CachePolicy.cacheFirst();
        } else {
            policy = CachePolicy.cacheOnly();
        }

        builder.cachePolicy = policy;
        // Passing true makes listeners receive onPlaylistsLoaded or onPlaylistsLoadFailed.
        sender.send(builder.build(), new PlaylistConverter().toListConverter(), new PlaylistLibraryController.PlaylistsFetchCallback(true), null);
    }

    @Deprecated
    public final void toggleLibraryPlaylist(PlaylistViewModel playlist) {
        // A downloaded playlist goes through the removal dialog; any other is added with
        // addToLibrary false, so no download starts.
        if (playlist.isDownloaded()) {
            this.confirmRemovePlaylist(SessionManager2.createSession(), playlist.getId2());
        } else {
            this.requestAddPlaylist(SessionManager2.createSession(), playlist.getId2(), false);
        }

    }

    @Deprecated
    public final void addTrackToPlaylist(String playlistId, @NonNull OfflineTrack songId, PlaylistActionListener playlistActionListener) {
        this.addTracksToPlaylist(playlistId, Collections.singletonList(songId), playlistActionListener);
    }

    @Deprecated
    public final void addTracksToPlaylist(String playlistId, @NonNull List<OfflineTrack> tracks, final PlaylistActionListener playlistActionListener) {
        // For the loved tracks playlist the tracks are marked enabled before listeners see them.
        if (playlistId.equals(LovedTracks.lovedTrackId)) {
            ListUtils.setAllEnabled(tracks, true);
        }

        // Notify live listeners and drop the ones that were garbage collected
        for (Map.Entry entry : listeners.entrySet()) {
            TrackListListener listener = (TrackListListener) ((WeakReference) entry.getValue()).get();
            if (listener != null) {
                listener.onTracksChanged(tracks, playlistId, false);
                continue;
            }
            listeners.remove(entry.getKey());
        }
        // Mode 0 selects the add request in alterPlaylist.
        this.alterPlaylist(playlistId, tracks, (byte) 0, playlistActionListener);
    }

    @Deprecated
    public final void removeTrackFromFavorites(OfflineTrack track, PlaylistLibraryController.PlaylistActionListener playlistActionListener) {
        this.removeTrackFromPlaylist(LovedTracks.lovedTrackId, track, playlistActionListener);
    }

    public final void removeObserver(TrackListListener observer) {
        super.removeListener(observer);
    }

    @Deprecated
    public final void addPlaylistSilently(UserLogged user, String playlistId) {
        this.requestAddPlaylist(user, playlistId, false);
    }

    @Deprecated
    public final void removeTrackFromPlaylist(String playlistId, OfflineTrack track, PlaylistActionListener playlistActionListener) {
        this.removeTracksFromPlaylist(playlistId, Collections.singletonList(track), playlistActionListener);
    }

    @Deprecated
    public final void removeTracksFromPlaylist(final String playlistId, @NonNull List<OfflineTrack> tracks, final PlaylistLibraryController.PlaylistActionListener playlistActionListener) {
        // For the loved tracks playlist the tracks are marked disabled before listeners see them.
        if (playlistId.equals(LovedTracks.lovedTrackId)) {
            ListUtils.setAllEnabled(tracks, false);
        }

        // Notify live listeners and drop the ones that were garbage collected
        for (Map.Entry entry : listeners.entrySet()) {
            TrackListListener listener = (TrackListListener) ((WeakReference) entry.getValue()).get();
            if (listener != null) {
                listener.onTracksChanged(tracks, playlistId, false);
                continue;
            }
            listeners.remove(entry.getKey());
        }
        // Mode 1 selects the delete request in alterPlaylist.
        this.alterPlaylist(playlistId, tracks, (byte) 1, playlistActionListener);
    }

    @Deprecated
    public final void confirmRemovePlaylist(UserLogged user, String playlistId) {
        // The request is built now but sent only when the user presses the positive button; any
        // other button or dismissing the dialog sends nothing.
        DeleteFavoritePlaylistRequest request = new DeleteFavoritePlaylistRequest(dispatcher, user.userId, playlistId);
        PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
        DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    RequestSender sender = guard;
                    RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.booleanAdapter());
                    builder.cachePolicy = CachePolicy.networkOnly();
                    sender.send(builder.build(), new LibraryRemoveCallback(playlist), new PlaylistRemovedCallback(playlist));
                }

            }
        };
        Dialogs.showConfirmDialog(FormattedText.of("message.confirmation.friendplaylist.remove", playlist.getTitle()), action);
    }

    // mode 0 adds the tracks, any other value removes them
    private void alterPlaylist(@NonNull String playlistId, @NonNull List<OfflineTrack> tracks, byte mode, PlaylistActionListener playlistActionListener) {
        SpongeRequest spongeRequest;
        // Mode 0 builds an add request; any other value builds a delete request with the same
        // arguments.
        if (mode == 0) {
            int timeout = 1000;
            spongeRequest = new AddSongsRequest(dispatcher, playlistId, tracks, timeout);
        } else {
            int timeout = 1000;
            spongeRequest = new DeleteSongsRequest(dispatcher, playlistId, tracks, timeout);
        }

        PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
        boolean synced;

        // The synced state is read before sending and handed to cachedAdapter together with the
        // id.
        synced = playlist.isSynced();
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(spongeRequest, config.resolver.cachedAdapter(playlistId, synced));
        // For id "abc" the URL is "/alterplaylist/abc"; useCache false and the networkOnly policy
        // both turn caching off for the edit.
        builder.customUrl = (new StringBuilder("/alterplaylist/")).append(playlistId).toString();
        builder.useCache = false;
        builder.cachePolicy = CachePolicy.networkOnly();
        // PlaylistLoadCallback notifies the TrackListListener observers, while
        // TrackPlaylistCallback reports to the action listener the caller passed in.
        sender.send(builder.build(), new AlterPlaylistConverter(playlistId), new PlaylistLoadCallback(playlist, mode, tracks), new TrackPlaylistCallback(playlist, mode, playlistActionListener, tracks));

    }

    @Subscribe
    public void onEvent(PlaylistEvent event) {
        String playlistId = event.playlistId;
        // An empty id only logs a warning; no cache entry is touched.
        if (CommonUtils.isEmptyText(playlistId)) {
            DebugLog.logWarning();
        } else {
            // The key comes from the PLAYLIST_TRACKS path formatted with the id; that entry is
            // dropped from the local store and the playlist is marked dirty.
            String key = RestPath.PLAYLIST_TRACKS.format(playlistId);

            try {
                this.config.localStore.invalidateByCacheKey(key);
                ((BaseOfflineItem) OfflineCallbacks.getOrCreate(playlistId)).dirty = true;
            } catch (Exception e) {
                // Any exception is logged and swallowed so event delivery goes on; if invalidation
                // throws, the dirty flag stays unset.
                DebugLog.logError();
            }
        }

    }

    /**
     * Outcome callbacks for track edits; which one fires depends on the number of tracks and the
     * mode, as chosen in TrackPlaylistCallback.
     */
    public interface PlaylistActionListener {
        void onPlaylistAdded(@NonNull OfflinePlaylistItem playlist);

        void onTrackAdded(@NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track);

        void onAddFailed(SpongeExceptions exceptions, @NonNull OfflinePlaylistItem playlist);

        void onTrackAddFailed(SpongeExceptions exceptions, @NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track);

        void onTrackRemoved(@NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track);

        void onTrackRemoveFailed(@NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track);
    }

    final class TrackPlaylistCallback implements RequestResultCallback<PlaylistViewModel> {
        private PlaylistViewModel playlist;
        private byte mode;
        @NonNull
        private PlaylistLibraryController.PlaylistActionListener listener;
        @NonNull
        private List<OfflineTrack> tracks;

        public TrackPlaylistCallback(PlaylistViewModel playlist, byte mode, @NonNull PlaylistLibraryController.PlaylistActionListener playlistActionListener, @NonNull List<OfflineTrack> tracks) {
            this.playlist = playlist;
            this.mode = mode;
            this.listener = playlistActionListener;
            this.tracks = tracks;
        }

        public final void onSuccess(@NonNull PlaylistViewModel result) {
            // A playlist that is syncing is refreshed before listeners are told.
            if (((BaseOfflineItem) result).syncing) {
                result.onRefresh();
            }

            // One track gives a per-track callback; several tracks give onPlaylistAdded only when
            // adding; several removed tracks or an empty list give no call, so removing three
            // tracks notifies nobody.
            if (this.tracks.size() == 1) {
                OfflineTrack item = this.tracks.get(0);
                if (this.mode == 0) {
                    this.listener.onTrackAdded(result, item);
                } else {
                    this.listener.onTrackRemoved(result, item);
                }
            } else if (this.tracks.size() > 1 && this.mode == 0) {
                this.listener.onPlaylistAdded(result);
            }

            // Tracks are indexed for offline search after every success, for additions and
            // removals alike.
            IndexOfflineSearchService.indexTracks(DZMidlet.instance, this.tracks);
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            // Same selection as onSuccess, but reported against the stored playlist since there is
            // no result.
            if (this.tracks.size() == 1) {
                OfflineTrack item = this.tracks.get(0);
                if (this.mode == 0) {
                    this.listener.onTrackAddFailed(exceptions, this.playlist, item);
                } else {
                    this.listener.onTrackRemoveFailed(this.playlist, item);
                }
            } else if (this.tracks.size() > 1 && this.mode == 0) {
                this.listener.onAddFailed(exceptions, this.playlist);
            }

        }
    }

    final class PlaylistLoadCallback implements RequestResultCallback<PlaylistViewModel> {
        PlaylistViewModel playlist;
        private byte mode;
        @NonNull
        List<OfflineTrack> tracks;

        public PlaylistLoadCallback(PlaylistViewModel playlist, byte mode, @NonNull List<OfflineTrack> tracks) {
            this.playlist = playlist;
            this.mode = mode;
            this.tracks = tracks;
        }

        public final void onSuccess(@NonNull PlaylistViewModel result) {
            // Sends onPlaylistLoaded and then onTracksChanged with final true, following the
            // earlier notice that had false.
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    TrackListListener trackListListener = (TrackListListener) listener;
                    trackListListener.onPlaylistLoaded(PlaylistLoadCallback.this.playlist);
                    trackListListener.onTracksChanged(PlaylistLoadCallback.this.tracks, PlaylistLoadCallback.this.playlist.getId2(), true);
                }
            });
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            // Only a PLAYLIST_EDIT_FAILED error makes listeners receive onTracksFailed; other
            // errors leave them with the earlier change notice alone.
            if (new SpongeErrorChecker(exceptions).hasErrorType(ServerError.ErrorType.PLAYLIST_EDIT_FAILED)) {
                forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener listener) {
                        ((TrackListListener) listener).onTracksFailed(PlaylistLoadCallback.this.tracks, PlaylistLoadCallback.this.playlist.getId2());
                    }
                });
            }

        }

        public final void onEvent(int event) {
        }
    }

    final class LibraryAddCallback implements RequestResultCallback<Boolean> {
        PlaylistViewModel playlist;

        public LibraryAddCallback(PlaylistViewModel playlist) {
            this.playlist = playlist;
        }

        public final void onEvent(int event) {
        }

        public final void onSuccess(@NonNull Boolean result) {
            // A false result or an error leaves the playlist untouched and listeners silent.
            if (result) {
                this.playlist.setEnabled(true);
                forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener listener) {
                        ((TrackListListener) listener).onLibraryPlaylistAdded(LibraryAddCallback.this.playlist);
                    }
                });
            }
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
        }
    }

    final class LibraryRemoveCallback implements RequestResultCallback<Boolean> {
        PlaylistViewModel playlist;

        public LibraryRemoveCallback(PlaylistViewModel playlist) {
            this.playlist = playlist;
        }

        public final void onEvent(int event) {
        }

        public final void onSuccess(@NonNull Boolean result) {
            // Mirror of the add case: only a true result disables the playlist and tells listeners
            // it was removed.
            if (result) {
                this.playlist.setEnabled(false);
                forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener listener) {
                        ((TrackListListener) listener).onLibraryPlaylistRemoved(LibraryRemoveCallback.this.playlist);
                    }
                });
            }
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
        }
    }

    final class PlaylistAddedCallback implements RequestResultCallback<Boolean> {
        /**
         * True when called through addPlaylist, false through addPlaylistSilently and
         * toggleLibraryPlaylist; it decides whether a download starts after a successful add.
         */
        private boolean addToLibrary;
        private PlaylistViewModel playlist;

        public PlaylistAddedCallback(PlaylistViewModel playlist, boolean addToLibrary) {
            this.playlist = playlist;
            this.addToLibrary = addToLibrary;
        }

        private void showAddFailure() {
            Dialogs.showToast(FormattedText.of("toast.library.playlist.add.failed", this.playlist.getTitle()), false);
        }

        public final void onSuccess(@NonNull Boolean result) {
            if (result) {
                // Reloads with a new session; the reload uses PlaylistsFetchCallback(false), so
                // listeners get no list notice from it.
                loadPlaylist(SessionManager2.createSession());
                if (this.addToLibrary) {
                    ItemActions.downloadPlaylist(this.playlist, BaseApplication.getCacheComponent(DZMidlet.instance));
                }

                Dialogs.showToast(FormattedText.of("toast.library.playlist.added", this.playlist.getTitle()), false);
                IndexOfflineSearchService.indexPlaylist(DZMidlet.instance, this.playlist);
                IndexOfflineSearchService.indexTracks(DZMidlet.instance, this.playlist.getTracks());
            } else {
                // A false result shows the same failure toast as an error.
                this.showAddFailure();
            }

        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            this.showAddFailure();
        }
    }

    final class PlaylistRemovedCallback implements RequestResultCallback<Boolean> {
        private PlaylistViewModel playlist;

        public PlaylistRemovedCallback(PlaylistViewModel playlist) {
            this.playlist = playlist;
        }

        public final void onSuccess(@NonNull Boolean result) {
            // Runs whatever the Boolean value is; the download is removed only when the playlist
            // is syncing.
            loadPlaylist(SessionManager2.createSession());
            if (((BaseOfflineItem) this.playlist).syncing) {
                ItemActions.removePlaylistDownload(this.playlist);
            }

            Dialogs.showToast(FormattedText.of("toast.library.playlist.removed", this.playlist.getTitle()), false);
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            Dialogs.showToast(FormattedText.of("toast.library.playlist.remove.failed", this.playlist.getTitle()), false);
        }
    }

    final class PlaylistsFetchCallback implements RequestResultCallback<List<PlaylistViewModel>> {
        /**
         * False when used by loadPlaylist, true when used by setPlaylistFlag.
         */
        boolean notifyListeners;

        public PlaylistsFetchCallback(boolean notifyListeners) {
            this.notifyListeners = notifyListeners;
        }

        public final void onSuccess(@NonNull List<PlaylistViewModel> result) {
            final List playlists = (List) result;
            // With notifyListeners false the loop still visits each listener but delivers nothing.
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    TrackListListener trackListListener = (TrackListListener) listener;
                    if (PlaylistLibraryController.PlaylistsFetchCallback.this.notifyListeners) {
                        trackListListener.onPlaylistsLoaded(playlists);
                    }

                }
            });
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError apiError = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    TrackListListener trackListListener = (TrackListListener) listener;
                    if (PlaylistLibraryController.PlaylistsFetchCallback.this.notifyListeners) {
                        trackListListener.onPlaylistsLoadFailed();
                    }

                }
            });
        }

        public final void onEvent(int event) {
        }
    }

}
