/*
 * Builds album requests, sends them through the shared request sender, and turns the results into
 * listener callbacks, toasts and offline-index updates. Adding or removing a library album sends
 * one request with two result callbacks. The first resolves the album by id and tells each
 * TrackListener. The second shows a toast with the title and artist and updates offline
 * registration or the search index. Removal sends nothing until the user presses the positive
 * button of a confirmation dialog. The request builders map a boolean flag to a cache policy, and
 * the mapping is not the same in every builder.
 */
package unnamed;

import io.reactivex.Observable;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import deezer.android.app.DZMidlet;

import java.util.List;

public class LibraryAlbumController extends BaseLyricsRequest{

    public LibraryAlbumController(@NonNull ParserComponents components, MediaInfo2 tracker) {
        super(components, tracker);
    }

    /**
     * Sends an add-favorite request for albumId and passes two result callbacks: AlbumAddCallback
     * calls onTrackAdded on listeners, and AlbumAddResultCallback shows the toast. The isOffline
     * flag only reaches the second callback, where true also registers the album with the paged
     * content repository. addAlbum and toggleAlbumInLibrary pass false; addAlbumWithOffline passes
     * true.
     */
    @Deprecated
    private void addAlbumToLibrary(final UserLogged session, final String albumId, final boolean isOffline) {
        final String userId = session.userId;
        final AddFavoriteAlbumRequest request =
                new AddFavoriteAlbumRequest(dispatcher, userId, albumId);
        // The instance is resolved before sending, so the result callback and the toast refer to
        // the same shared album.
        final OfflineAlbum album = SharedInstanceCache.getOrCreate(albumId);
        final ParserComponents config = this.config;
        final RequestSender sender = this.guard;
        final ConverterFactory factory = config.resolver;

        // The response goes through AlbumStatusConverter over an item converter for userId with
        // withFlag(true), wrapped by the factory; removeAlbum builds the same chain with
        // AlbumsResponseConverter instead.
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, factory.wrap(
                new AlbumStatusConverter(factory.dependencies,
                        factory.newItemConverter(userId).withFlag(true))));
        builder.cachePolicy = CachePolicy.none();
        final ApiRequest serviceRequest = builder
                .build();

        sender.send(serviceRequest, new AlbumForUserMapper().toListConverter(), new AlbumAddCallback(albumId), new AlbumAddResultCallback(album, isOffline));
    }

    /**
     * Wraps PageAlbumRequest with the sequence adapter. Here true selects networkOnly and false
     * cacheOnly, the reverse of the other builders in this class. Callers pass a user id as
     * trackId and an album id as version. Example: loadAlbum passes true and gets a network-only
     * request; getAlbumListObservable with isOffline true passes false and gets cache-only.
     */
    @Deprecated
    @NonNull
    private ApiRequest<ResourceCacheHandle> buildAlbumRequest(final String trackId,
            final String version, final boolean isOffline) {
        final ParserComponents config = this.config;
        final RequestBuilder builder =
                RequestBuilder.ofLegacy(new PageAlbumRequest(dispatcher, trackId, version),
                        config.resolver.sequenceAdapter());
        final CachePolicy policy;
        if (isOffline) {
            policy = CachePolicy.networkOnly();
        } else {
            policy = CachePolicy.cacheOnly();
        }
        builder.cachePolicy = policy;
        return builder.build();
    }

    /**
     * AlbumDataRequest for id with the list adapter; true selects cacheOnly and false networkOnly,
     * so getAlbumObservable, which passes true, reads only stored data.
     */
    @NonNull
    public final ApiRequest<Album> buildLibraryAlbumRequest(final String id, final boolean isOffline) {
        final RequestBuilder builder = RequestBuilder.ofLegacy(new AlbumDataRequest(
                dispatcher, id), config.resolver.listAdapter());
        final CachePolicy policy;
        if (isOffline) {
            policy = CachePolicy.cacheOnly();
        } else {
            policy = CachePolicy.networkOnly();
        }
        builder.cachePolicy = policy;
        return builder.build();
    }

    /**
     * Runs the cache-only album request on the api client and maps each emitted result through
     * AlbumDataMapper into an OfflineAlbum.
     */
    public final Observable<OfflineAlbum> getAlbumObservable(final String id) {
        final RequestExecutor executor = this.config.apiClient;
        final ApiRequest<Album> request = buildLibraryAlbumRequest(id, true);
        return executor.execute(request)
                .map(ResultConverters.toFunction(new AlbumDataMapper()));
    }

    /**
     * Loads the album with its tracks from the network for the user and hands it to the listeners
     * (onStart, then onTrackChanged with the album).
     */
    public final void loadAlbum(final UserLogged user, final String albumId) {
        // The last argument is null, so only AlbumObserverBase receives the outcome.
        final ApiRequest<ResourceCacheHandle> request = buildAlbumRequest(user.userId, albumId, true);
        guard.send(request, new AlbumTracksBatchMapper(), new AlbumObserverBase(albumId), null);
    }

    /**
     * Narrowed to TrackListener because every callback in this class casts registered listeners to
     * TrackListener.
     */
    public final void addListener(final TrackListener listener) {
        super.addListener(listener);
    }

    public final void addAlbum(final UserLogged session, String albumId) {
        addAlbumToLibrary(session, albumId, false);
    }

    /**
     * Requests the user's favorite albums with paging (0, 1000), so at most 1000 entries come back
     * in one list. The profile adapter is told whether the current session token equals userId;
     * TextUtils.equals also returns true when both are null. True selects cacheOnly and false
     * networkOnly.
     */
    public final void loadAlbumTracks(final UserLogged session, final boolean isOffline) {
        final RequestSender sender = this.guard;
        final String userId = session.userId;
        final RequestBuilder builder = RequestBuilder.ofLegacy(
                new AlbumFavoritesRequest(dispatcher, userId),
                config.resolver.profileAdapter(userId, TextUtils.equals(SessionManager2.getSessionToken(), userId))
        ).setPaging(0, 1000);
        final CachePolicy policy;
        if (isOffline) {
            policy = CachePolicy.cacheOnly();
        } else {
            policy = CachePolicy.networkOnly();
        }
        builder.cachePolicy = policy;
        final RequestResultCallback<List<OfflineAlbum>> trackListQuery = new RequestResultCallback<List<OfflineAlbum>>() {
            @Override
            public void onError(@NonNull final SpongeExceptions exceptions) {
                // Listeners only get onStop; no error details reach them.
                forEachListener(new ListenerAction() {
                    @Override
                    public final void apply(final Listener listener) {
                        ApiError.fromSpongeExceptions(exceptions);
                        ((TrackListener) listener)
                                .onStop();
                    }
                });
            }

            @Override
            public final void onSuccess(@NonNull final List<OfflineAlbum> list) {
                // The whole list is delivered in one onTracksAdded call per listener, so an empty
                // result still produces a call with an empty list.
                forEachListener(new ListenerAction() {
                    @Override
                    public void apply(Listener listener) {
                        ((TrackListener) listener)
                                .onTracksAdded(list);
                    }
                });
            }

            public final void onEvent(int eventType) {

            }
        };

        sender.send(builder.build(), new AlbumForUserMapper().toListConverter(), trackListQuery, null);
    }

    /**
     * isAvailable() picks the branch: true goes to removeAlbum, which first asks for confirmation,
     * and false adds without offline registration. Each branch creates a new session from
     * SessionManager2.
     */
    public final void toggleAlbumInLibrary(final OfflineAlbum album) {
        if (album.isAvailable()) {
            removeAlbum(SessionManager2.createSession(), album.getId());
            return;
        }
        addAlbumToLibrary(SessionManager2.createSession(), album.getId(), false);
    }

    /**
     * Always passes true, so buildAlbumRequest goes network-only and the observer starts with
     * initialSync true.
     */
    public final void addAlbumByIds(String id, final String albumId) {
        addAlbumByIdsWithFlag(id, albumId, true);
    }

    /**
     * The observer gets !isOffline as pushOp and stores !pushOp, so its initialSync ends up equal
     * to isOffline. Example: isOffline false gives a cache-only request with initialSync false, so
     * the artist of every available album is indexed at once. isOffline true gives a network
     * request that indexes nothing until event 5 or 6 arrives.
     */
    @Deprecated
    public final void addAlbumByIdsWithFlag(String id, final String albumId, final boolean isOffline) {
        RequestSender sender = guard;
        ApiRequest<ResourceCacheHandle> request = buildAlbumRequest(id, albumId, isOffline);
        AlbumTracksBatchMapper mapper = new AlbumTracksBatchMapper();
        AlbumOfflineSyncObserver listener = new AlbumOfflineSyncObserver(albumId, !isOffline);
        sender.send(request, mapper, listener, null);
    }

    /**
     * UserAlbumsRequest for id with paging (0, 50), so at most 50 albums in one call; true selects
     * cacheOnly and false networkOnly.
     */
    @NonNull
    public final ApiRequest<AlbumForUserCursorWrapper> buildArtistAlbumsRequest(String id, final boolean isOffline) {
        final ParserComponents config = this.config;
        final ConverterFactory factory = config.resolver;
        final RequestBuilder builder = RequestBuilder.ofLegacy(
                new UserAlbumsRequest(dispatcher, id), factory.wrap(factory.newItemConverter(id))
        ).setPaging(0, 50);
        final CachePolicy policy;
        if (isOffline) {
            policy = CachePolicy.cacheOnly();
        } else {
            policy = CachePolicy.networkOnly();
        }
        builder.cachePolicy = policy;
        return builder.build();
    }

    /**
     * isOffline is negated before buildAlbumRequest, so true ends up cache-only and false
     * network-only. Results are moved onto executor.scheduler before AlbumTracksBatchMapper runs,
     * so the mapping happens on that scheduler.
     */
    @Deprecated
    public final Observable<OfflineAlbum> getAlbumListObservable(final String userId, final String albumId, final boolean isOffline) {
        final RequestExecutor executor = this.config.apiClient;
        final ApiRequest<ResourceCacheHandle> request = buildAlbumRequest(userId, albumId, !isOffline);
        return executor.execute(request)
                .observeOn(executor.scheduler)
                .map(ResultConverters.toFunction(new AlbumTracksBatchMapper()));
    }

    public final void removeListener(final TrackListener listener) {
        super.removeListener(listener);
    }

    /**
     * Passing true makes AlbumAddResultCallback register the album with the paged content
     * repository after a successful add.
     */
    public final void addAlbumWithOffline(final UserLogged session, final String albumId) {
        addAlbumToLibrary(session, albumId, true);
    }

    /**
     * The request and the shared album are created at once and captured by the dialog listener;
     * nothing is sent until the dialog is confirmed. The album title is used in the confirmation
     * message.
     */
    public final void removeAlbum(final UserLogged session, final String id) {
        final String userId = session.userId;
        final DeleteFavoriteAlbumRequest request =
                new DeleteFavoriteAlbumRequest(dispatcher, userId, id);
        final OfflineAlbum album = SharedInstanceCache.getOrCreate(id);
        final DialogInterface.OnClickListener positiveButtonListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Any other button closes the dialog without sending the delete request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            final ParserComponents config = LibraryAlbumController.this.config;
                            final RequestSender sender = LibraryAlbumController.this.guard;
                            final ConverterFactory factory = config.resolver;
                            final RequestBuilder builder =
                                    RequestBuilder.ofLegacy(request, factory.wrap(new AlbumsResponseConverter(factory.dependencies,
                                            factory.newItemConverter(userId).withFlag(true))));
                            builder.cachePolicy = CachePolicy.none();
                            final ApiRequest serviceRequest = builder.build();
                            sender.send(serviceRequest, new AlbumForUserMapper().toListConverter(),
                                    new AlbumRemoveCallback(id),
                                    new AlbumRemoveResultCallback(album)
                            );
                        }
                    }
                };
        Dialogs.showConfirmDialog(
                FormattedText.of("message.confirmation.album.remove", album.getTitle()),
                positiveButtonListener);
    }
    /**
     * Listener side of an add: on success it resolves the album by id and calls onTrackAdded.
     * Errors and events are ignored here, because AlbumAddResultCallback shows the failure toast.
     */
    final class AlbumAddCallback implements RequestResultCallback<List<OfflineAlbum>> {

        private String albumId;

        public AlbumAddCallback(@NonNull final String albumId) {
            this.albumId = albumId;
        }

        public void onEvent(int eventType) {

        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {

        }

        @Override
        public final void onSuccess(@NonNull final List<OfflineAlbum> result) {
            final OfflineAlbum album = SharedInstanceCache.getOrCreate(albumId);
            forEachListener(new ListenerAction() {
                @Override
                public final void apply(final Listener listener) {
                    ((TrackListener) listener).onTrackAdded(album);
                }
            });
        }
    }
    /**
     * User-facing side of an add. On error it shows the failure toast. On success it optionally
     * registers the album, shows the added toast, then indexes the album and its artist metadata
     * for offline search.
     */
    final class AlbumAddResultCallback implements RequestResultCallback<List<OfflineAlbum>> {

        private OfflineAlbum album;
        private boolean addToOffline;

        public AlbumAddResultCallback(final OfflineAlbum album, final boolean addToOffline) {
            this.album = album;
            this.addToOffline = addToOffline;
        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {
            Dialogs.showToast(
                    FormattedText.of("toast.library.album.add.failed", this.album.getTitle(), this.album.getArtist()),
                    false);
        }

        public final void onSuccess(@NonNull List<OfflineAlbum> result) {
            // Only addAlbumWithOffline sets this flag, so the plain add paths never register the
            // album for offline content.
            if (this.addToOffline) {
                AppComponents.getCacheComponent(DZMidlet.instance).getPagedContentRepository()
                        .register(this.album);
            }
            Dialogs.showToast(
                    FormattedText.of("toast.library.album.added", this.album.getTitle(), this.album.getArtist()),
                    false);
            IndexOfflineSearchService.indexAlbum(DZMidlet.instance, this.album);
            IndexOfflineSearchService.indexArtist(DZMidlet.instance, this.album.getMetadata());
        }
    }
    /**
     * deliver signals start. deliverTo casts every item to OfflineAlbum (the offline album), so an item of another type
     * throws ClassCastException.
     */
    public class AlbumObserverBase extends ListenerCallback {

        private String albumId;

        public AlbumObserverBase(final String albumId) {
            super();
            this.albumId = albumId;
        }

        @Override
        protected final void deliver(@NonNull final Listener listener) {
            ((TrackListener) listener).onStart();
        }

        /**
         * The cast assumes the mapper produced OfflineAlbum items.
         */
        @Override
        protected final void deliverTo(@NonNull final Object object, @NonNull final Listener listener) {
            final OfflineAlbum album = (OfflineAlbum) object;
            ((TrackListener) listener).onTrackChanged(album);
        }

    }
    /**
     * Adds a prepare step that indexes an available album's artist for offline search, but only
     * once initialSync is false.
     */
    final class AlbumOfflineSyncObserver extends AlbumObserverBase {

        private boolean initialSync;

        public AlbumOfflineSyncObserver(final String albumId, final boolean pushOp) {
            super(albumId);
            // Stores the inverse of pushOp; addAlbumByIdsWithFlag passes !isOffline, so this
            // equals isOffline.
            this.initialSync = !pushOp;
        }

        /**
         * Events 5 and 6 clear initialSync, and nothing sets it back, so every available album
         * prepared after that has its artist indexed.
         */
        public final void onEvent(int eventType) {
            switch (eventType) {
                case 5:
                case 6:
                    this.initialSync = false;
                    break;
            }
        }

        @Override
        protected final void prepare(@NonNull final Object object) {
            final OfflineAlbum album = (OfflineAlbum) object;
            if (!this.initialSync && album.isAvailable()) {
                IndexOfflineSearchService.indexArtist(DZMidlet.instance, album.getMetadata());
            }
        }
    }

    /**
     * Listener side of a removal: on success it refreshes and persists the shared album, then
     * calls onTrackRemoved. Errors and events are ignored, because AlbumRemoveResultCallback shows
     * the failure toast.
     */
    final class AlbumRemoveCallback implements RequestResultCallback<List<OfflineAlbum>> {

        private String albumId;

        public AlbumRemoveCallback(@NonNull final String albumId) {
            this.albumId = albumId;
        }

        public void onEvent(int eventType) {

        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {

        }

        @Override
        public final void onSuccess(@NonNull final List<OfflineAlbum> result) {
            final OfflineAlbum album = SharedInstanceCache.getOrCreate(albumId);
            album.refresh();
            album.persist();
            forEachListener(new ListenerAction() {
                @Override
                public final void apply(final Listener listener) {
                    ((TrackListener) listener).onTrackRemoved(album);
                }
            });
        }
    }
    /**
     * User-facing side of a removal: a failure or success toast with title and artist.
     */
    final class AlbumRemoveResultCallback implements RequestResultCallback<List<OfflineAlbum>> {

        private OfflineAlbum album;

        public AlbumRemoveResultCallback(final OfflineAlbum album) {
            this.album = album;
        }

        @Override
        public final void onError(@NonNull final SpongeExceptions exceptions) {
            Dialogs.showToast(
                    FormattedText.of("toast.library.album.remove.failed", this.album.getTitle(), this.album.getArtist()),
                    false);
        }

        public final void onSuccess(@NonNull List<OfflineAlbum> result) {
            Dialogs.showToast(
                    FormattedText.of("toast.library.album.removed", this.album.getTitle(), this.album.getArtist()),
                    false);
            // Only an album that isSyncing() is unregistered from the paged content repository;
            // any other removed album is left as is.
            if (this.album.isSyncing()) {
                AppComponents.getCacheComponent(DZMidlet.instance).getPagedContentRepository()
                        .unregister(this.album);
            }
        }
    }
}
