/*
 * Loads artist data for the UI and keeps follow state. A static, id-keyed map from CacheRegistry
 * holds shared ArtistData objects. The request builders turn an artist id into an ApiRequest,
 * picking a cache policy from a canCache flag. Results reach callers in two ways: the fetch
 * methods return Observables, while loadArtistItems, playTopTracks and the favourite methods send
 * through guard and use inner callbacks that notify every registered PlaylistListener via
 * forEachListener. playTopTracks registers on the EventBus and records a queue item, and its
 * callback plays only if that item is still current, then unregisters. Removing a favourite first
 * asks for confirmation.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import deezer.android.app.DZMidlet;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listener registration and the forEachListener loop used by every inner callback come from
 * WeakListenerRegistry. The dispatcher, config and guard fields used below are also inherited;
 * they are not declared here.
 */
public class ArtistManager extends WeakListenerRegistry {
    /**
     * Guards queue only. setQueue and getQueue both take it, so AudioQueueCallback compares
     * against the last item stored by playTopTracks or an AudioContextEvent.
     */
    private final Object lock = new Object();
    /**
     * Display item of the audio context this manager last saw. It is null until playTopTracks or
     * an AudioContextEvent sets it, and it is null again after an event whose context is null.
     */
    private DisplayItem queue;

    public ArtistManager(@NonNull ParserComponents components, MediaInfo2 player) {
        super(components, player);
    }

    /**
     * Never returns null. An unknown id gets a new ArtistModel holding only the id, and that entry is
     * stored in the shared map, so later calls for the same id return the same object.
     */
    public static ArtistData getArtist(String artistId) {
        // The map comes from the CacheRegistry singleton, so every ArtistManager instance and
        // every static caller share one set of entries.
        final Map map = CacheRegistry.getInstance().getArtistData();

        // Lock-free first lookup. A hit returns at once without taking the class lock.
        ArtistData artist = (ArtistData) map.get(artistId);

        if (artist == null) {
            // Double-checked creation of the cached artist entry
            synchronized (ArtistManager.class) {
                // Read again under the lock, because another thread may have inserted the id after
                // the first read. Without this check, two ArtistModel objects could be created for
                // one id, and callers could end up holding objects that disagree on followed
                // state.
                artist = (ArtistData) map.get(artistId);
                if (artist == null) {
                    artist = new ArtistModel();
                    artist.setArtistId(artistId);
                    map.put(artistId, artist);
                }
            }
        }

        return artist;
    }

    /**
     * Empties the shared map. ArtistData objects already handed out stay with their holders. A
     * later getArtist for the same id builds a new entry that holds only the id, so a followed
     * flag set on the old object is not carried over.
     */
    public static void clearCache() {
        final Map map = CacheRegistry.getInstance().getArtistData();
        map.clear();
    }

    /**
     * Only playTopTracks and onEventMainThread write the queue, and they always do it through this
     * locked setter.
     */
    private void setQueue(DisplayItem item) {
        synchronized (lock) {
            this.queue = item;
        }
    }

    /**
     * Read on every playback attempt, not cached, so a licence change takes effect on the next
     * top-tracks response.
     */
    public static boolean isModEnabled() {
        return SessionManager2.getNetworkStatus().hasFeature(Licence.Feature.MOD);
    }

    /**
     * The cached followed flag picks the branch. For a followed artist, removeFromFavourites only
     * shows a confirmation dialog, and nothing is sent until the user confirms. For an unfollowed
     * artist, addToFavourites sends the request at once.
     */
    public final void toggleFavourite(ArtistData artist) {
        if (artist.isFollowed()) {
            removeFromFavourites(artist.getArtistId());
        } else {
            addToFavourites(artist.getArtistId());
        }
    }

    public final void addListener(PlaylistListener listener) {
        super.addListener(listener);
    }

    public final void removeListener(PlaylistListener listener) {
        super.removeListener(listener);
    }

    /**
     * type picks both the request and the callback: 0 artist summary, 1 related artists, 2 albums,
     * 3 or 5 top tracks, 4 related playlists. Types 0, 1 and 4 send the request built in the first
     * switch. Types 2, 3 and 5 send one built by createDiscographyRequest or createTracksRequest.
     */
    public final void loadArtistItems(String artistId, int type, boolean canCache) {
        SpongeRequest request = null;

        switch (type) {
            case 0:
                request = new ArtistSummaryRequest(artistId, type, dispatcher);
                break;
            case 1:
                request = new RelatedArtistsRequest(artistId, type, dispatcher);
                break;
            case 2:
                request = new ArtistAlbumsRequest(artistId, dispatcher, 200);
                break;
            case 3:
            case 5:
                request = new TopArtistRequest(artistId, type, dispatcher, 200);
                break;
            case 4:
                request = new RelatedPlaylistRequest(artistId, type, dispatcher, 0, 200);
                break;
        }

        // The first switch also filters the type. An unknown type such as 6 leaves request null
        // and returns before any callback is created or anything is sent.
        if (request == null) {
            return;
        }

        // Both callbacks are created for every known type. itemCallback serves only type 2, and
        // albumCallback serves types 0 and 1.
        final RequestResultCallback<TrackEntry> itemCallback = new ItemCallback(artistId, type);
        final RequestResultCallback<TrackWithTags> albumCallback = new AlbumCallback(artistId, type);

        switch (type) {
            case 0: {
                final RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.radioAdapter());
                // Repeated throughout the class: canCache true lets a cached response answer the
                // request, and false asks for a fresh one.
                builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
                // ArtistBatchMapper turns the response into a TrackWithTags. AlbumCallback in mode
                // 0 passes its artist to onArtist, and on failure calls onError.
                this.guard.send(builder.build(), new ArtistBatchMapper(artistId), albumCallback, null);
                break;
            }
            case 1: {
                final RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.wrappedAdapter());
                builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
                // AlbumCallback in mode 1 forwards the whole TrackWithTags to onTrackWithTags. On
                // failure it calls onErrorDetails with the artist id and an ApiError.
                this.guard.send(builder.build(), (SimpleConverter) new TrackWithTagsConverter(artistId), albumCallback, null);
                break;
            }
            case 2:
                // The value 200 is both the album count given to ArtistAlbumsRequest and the
                // paging span from 0. ItemCallback in mode 2 answers a failure with onEmptyResult.
                this.guard.send(createDiscographyRequest(artistId, 200, canCache),
                        new ArtistAlbumsBatchMapper(artistId, 200), itemCallback, null);
                break;
            case 3:
            case 5:
                // Both types use the same 200-track request. ListCallback passes the tracks to
                // onTracks only when its mode is 3.
                this.guard.send(createTracksRequest(artistId, 200, canCache),
                        new TrackDataMapper().toListConverter(), new ListCallback(artistId, type), null);
                break;
            case 4: {
                final RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.entityListAdapter());
                builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
                // Asks for the first 200 related playlists. Results go to TopTracksCallback as a
                // PositionedList.
                this.guard.send(builder.setPaging(0, 200).build(),
                        (SimpleConverter) new PlaylistDataMapper().toPagedConverter(), new TopTracksCallback(artistId), null);
                break;
            }
        }
    }

    /**
     * The shuffle value is passed to AudioQueueCallback as its position argument and from there to
     * MusicPlayer.playList.
     */
    public final void playTopTracks(@NonNull String artistId, int shuffle) {
        // EventBus throws when an already-registered subscriber registers again, so this check
        // lets playTopTracks be called again while an earlier call is still waiting for its
        // response.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // This event object has two roles: it is the play source handed to MusicPlayer.playList,
        // and its display item is the token compared against the queue in AudioQueueCallback.
        final AnalyticsConstants tracking = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.artist_top, artistId)
                .withSource(AnalyticsConstants.AnalyticsKey.artist, artistId)
                .withKind(AnalyticsConstants.AnalyticsField.on_demand, artistId)
                .build();
        // Stored before the request goes out. The callback plays only if this item is still the
        // queue when the tracks arrive, so a later playTopTracks call or AudioContextEvent supersedes
        // this one.
        this.setQueue(tracking.getDisplayItem());

        // Playback uses a fixed limit of 100 tracks, not the 200 used by loadArtistItems. It
        // always bypasses the cache policy, whatever the caller wants.
        final RequestBuilder builder = RequestBuilder.ofLegacy(
                new TopArtistRequest(artistId, 6, this.dispatcher, 100),
                this.config.resolver.genericAdapter());
        builder.cachePolicy = CachePolicy.cacheBypassed();
        builder.customUrl = "artistTopTracks_audioqueue";
        builder.useCache = true;

        // shuffle becomes AudioQueueCallback's position. The callback also captures tracking so it
        // can compare display items later.
        this.guard.send(builder.build(), new TrackDataMapper().toListConverter(), new AudioQueueCallback(tracking, shuffle), null);
    }

    /**
     * Despite the builder's name, createFavouriteRequest builds a plain ArtistDataRequest for the
     * id. Here it always allows cached answers, and ArtistDataMapper turns the result into
     * ArtistData.
     */
    public final Observable<ArtistData> fetchArtist(String artistId) {
        final ApiRequest<Artist> request = createFavouriteRequest(artistId, true);
        final RequestExecutor apiClient = this.config.apiClient;

        return apiClient.execute(request)
                .map(ResultConverters.toFunction((SimpleConverter) new ArtistDataMapper()));
    }

    /**
     * cursor is a count from the start, not an offset. With cursor 50, ArtistAlbumsRequest
     * receives 50 and paging spans 0 to 50, so each larger cursor fetches again from the first
     * album.
     */
    public final Observable<TrackEntry> fetchArtistCards(String artistId, int cursor, boolean canCache) {
        final ApiRequest<SizedCacheHandle> request = createDiscographyRequest(artistId, cursor, canCache);
        final RequestExecutor apiClient = this.config.apiClient;

        return apiClient.execute(request)
                .map(ResultConverters.toFunction(new ArtistAlbumsBatchMapper(artistId, cursor)));
    }

    /** The artist's albums as the cache holds them: the artist page's albums row. */
    public final Observable<PlaylistData> fetchAlbumRow(String artistId, int cursor, boolean canCache) {
        // The handle is closed in finally, so it is released both when create returns and when it
        // throws. Nothing downstream of this map step can use the handle.
        return this.config.apiClient.execute(createDiscographyRequest(artistId, cursor, canCache))
                .map(handle -> {
                    try {
                        return PlaylistData.create(handle.cache.getAll());
                    } finally {
                        CommonUtils.closeAny(handle);
                    }
                });
    }

    public final Observable<List<OfflineAlbum>> fetchArtistAlbumList(String artistId, int cursor, boolean canCache) {
        final ApiRequest<SizedCacheHandle> request = createDiscographyRequest(artistId, cursor, canCache);
        final RequestExecutor apiClient = this.config.apiClient;

        // ArtistTracksMapper builds a whole ArtistData from the discography handle. The second map
        // keeps only its album list. The raw Function is why the result needs no cast at the call
        // site.
        return apiClient.execute(request)
                .map(ResultConverters.toFunction(new ArtistTracksMapper(artistId)))
                .map(new Function() {
                    @Override
                    public final Object apply(Object artist) {
                        return ((ArtistData) artist).getAlbums();
                    }
                });
    }

    /**
     * Same related-artists request as loadArtistItems type 1, returned as an Observable instead of
     * pushed to listeners.
     */
    public final Observable<TrackWithTags> fetchAlbums(String artistId, boolean canCache) {
        final RequestBuilder builder = RequestBuilder.ofLegacy(
                new RelatedArtistsRequest(artistId, 1, this.dispatcher),
                this.config.resolver.wrappedAdapter());
        builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
        final ApiRequest<ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> request = builder.build();

        final RequestExecutor apiClient = this.config.apiClient;

        // observeOn moves the conversion below onto apiClient's scheduler, off whatever thread
        // execute emits on.
        final Observable<ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> responseObservable = apiClient.execute(request)
                .observeOn(apiClient.scheduler);

        return responseObservable.map(ResultConverters.toFunction((SimpleConverter) new TrackWithTagsConverter(artistId)));
    }

    /**
     * cursor is passed to TopArtistRequest as its count. createTracksRequest sets no paging.
     */
    public final Observable<List<OfflineTrack>> fetchTracks(String artistId, int cursor, boolean canCache) {
        final ApiRequest<TrackCursorWrapper<Track, TrackCursor<Track>>> request = createTracksRequest(artistId, cursor, canCache);
        final RequestExecutor apiClient = this.config.apiClient;

        return apiClient.execute(request).observeOn(apiClient.scheduler)
                .map(ResultConverters.toFunction(new TrackDataMapper().toListConverter()));
    }

    public final Observable<PositionedList<PlaylistViewModel>> fetchArtistPlaylists(String artistId, int cursor, boolean canCache) {
        final RequestExecutor apiClient = this.config.apiClient;
        // Pages are 50 playlists wide, and cursor goes both to RelatedPlaylistRequest and to
        // setPaging. Wrapping the adapter in TimedRetryConverter over localStore and the playlists
        // table is what turns this result into a stream of pages.
        final RequestBuilder builder = RequestBuilder.ofLegacy(new RelatedPlaylistRequest(artistId, 4, this.dispatcher, cursor, 50),
                TimedRetryConverter.of(this.config.resolver.entityListAdapter(), this.config.localStore, "playlists"));
        builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
        final ApiRequest<Object> request = builder.setPaging(cursor, 50).build();

        // The converter answers with a live stream of pages (the first, then a fresh one each time
        // the playlists table changes); its pages are handed on.
        return apiClient.execute(request).flatMap(new ResultUnwrapper()).map(ResultConverters.toFunction((SimpleConverter) new PlaylistDataMapper().toPagedConverter()));
    }

    /**
     * A fixed first page of 10 related playlists, converted on apiClient's scheduler into the same
     * PositionedList shape that fetchArtistPlaylists emits.
     */
    public final Observable<PositionedList<PlaylistViewModel>> fetchTopTracks(String artistId, boolean canCache) {
        final RequestExecutor apiClient = this.config.apiClient;
        final RequestBuilder builder = RequestBuilder.ofLegacy(new RelatedPlaylistRequest(artistId, 4, this.dispatcher, 0, 10),
                this.config.resolver.entityListAdapter());
        builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
        final ApiRequest<Object> request = builder.setPaging(0, 10).build();

        return apiClient.execute(request).observeOn(apiClient.scheduler)
                .map(ResultConverters.toFunction((SimpleConverter) new PlaylistDataMapper().toPagedConverter()));
    }

    /** The first 10 related playlists as the cache holds them: the artist page's playlists row. */
    public final Observable<AlbumsCursor> fetchPlaylistRow(String artistId, boolean canCache) {
        final RequestBuilder builder = RequestBuilder.ofLegacy(new RelatedPlaylistRequest(artistId, 4, this.dispatcher, 0, 10),
                this.config.resolver.entityListAdapter());
        builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
        final ApiRequest<PlaylistWrapper<Playlist, PlaylistCursor<Playlist>>> request = builder.setPaging(0, 10).build();
        // Same 10-playlist request as fetchTopTracks, but the raw wrapper becomes an AlbumsCursor.
        // The wrapper is closed in finally whether or not create succeeds.
        return this.config.apiClient.execute(request)
                .map(playlists -> {
                    try {
                        return AlbumsCursor.create(playlists.getAll());
                    } finally {
                        CommonUtils.closeAny(playlists);
                    }
                });
    }

    /**
     * The request is keyed by the title of the passed model, not by an artist id, and its
     * converter is the buffer adapter.
     */
    public final Observable<List<ArtistData>> fetchSimilarArtists(UserProfileModel album, boolean canCache) {
        final RequestBuilder builder = RequestBuilder.ofLegacy(new UserArtistsRequest(this.dispatcher, album.getTitle()),
                this.config.resolver.bufferAdapter());
        builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
        final ApiRequest<ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> request = builder.build();

        final RequestExecutor apiClient = this.config.apiClient;

        // Each response becomes a list of ArtistData through the list form of ArtistDataMapper,
        // run on apiClient's scheduler.
        return apiClient.execute(request).observeOn(apiClient.scheduler)
                .map(ResultConverters.toFunction(new ArtistDataMapper().toListConverter()));
    }

    @NonNull
    private ApiRequest<TrackCursorWrapper<Track, TrackCursor<Track>>> createTracksRequest(String artistId, int cursor, boolean canCache) {
        final RequestBuilder builder = RequestBuilder.ofLegacy(new TopArtistRequest(artistId, 3, this.dispatcher, cursor),
                this.config.resolver.genericAdapter());
        builder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();
        return builder.build();
    }

    @NonNull
    private ApiRequest<SizedCacheHandle> createDiscographyRequest(String artistId, int index, boolean canCache) {
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(new ArtistAlbumsRequest(artistId, this.dispatcher, index),
                this.config.resolver.wrap(new ArtistWithAlbumsConverter(this.config.resolver.dependencies, artistId,
                        this.config.resolver.dependencies.artistDao, this.config.resolver.newObjectAdapter())));
        requestBuilder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();

        // Paging always starts at 0 and spans index items. With index 200, the first 200 albums
        // are requested.
        return requestBuilder.setPaging(0, index).build();
    }

    @NonNull
    public final ApiRequest<Artist> createFavouriteRequest(@NonNull String artistId, boolean canCache) {
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(new ArtistDataRequest(this.dispatcher, artistId),
                this.config.resolver.wrap(this.config.resolver.newBufferConverter()));
        requestBuilder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();

        return requestBuilder.build();
    }

    @NonNull
    public final ApiRequest<DualCacheHandle> createArtistDetailsRequest(@NonNull String artistId, boolean canCache) {
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(new ArtistSummaryRequest(artistId, 0, this.dispatcher),
                this.config.resolver.radioAdapter());
        requestBuilder.cachePolicy = canCache ? CachePolicy.cacheAllowed() : CachePolicy.cacheBypassed();

        return requestBuilder.build();
    }

    /**
     * Copying the field under the lock gives callers the value last stored by setQueue, even when
     * another thread wrote it.
     */
    public final DisplayItem getQueue() {
        DisplayItem item;
        synchronized (lock) {
            item = this.queue;
        }
        return item;
    }

    public final void addToFavourites(final String artistId) {
        // The user id comes from a new session object on each call, so the follow goes to whoever
        // is signed in now.
        final String userId = SessionManager2.createSession().userId;
        final AddFavoriteArtistRequest request = new AddFavoriteArtistRequest(this.dispatcher, userId, artistId);

        // getArtist makes sure a cache entry exists, so FavouriteAddListener always has an object
        // to read the name from and to index. For an id seen here for the first time, that name is
        // whatever a fresh ArtistModel holds.
        final ArtistData artist = getArtist(artistId);

        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request,
                    this.config.resolver.booleanAdapter());
        // Unlike the read requests, a follow change never takes the canCache choice; it always
        // uses noCache.
        requestBuilder.cachePolicy = CachePolicy.noCache();
        final RequestSender requestSender = this.guard;
        // The user id is passed as the listener's playlistId argument, and the listener later
        // hands it to queueManager.loadData.
        final RequestResultCallback<Boolean> listener = new FavouriteAddListener(userId, artist);

        // Both callbacks go to guard in one send. FavouriteAddCallback updates the cached flag and
        // notifies listeners, and FavouriteAddListener shows toasts.
        requestSender.send(requestBuilder.build(), new FavouriteAddCallback(artistId), listener);
    }

    public final void removeFromFavourites(final String artistId) {
        final String userId = SessionManager2.createSession().userId;
        final DeleteFavoriteArtistRequest request = new DeleteFavoriteArtistRequest(this.dispatcher, userId, artistId);
        final ArtistData artist = getArtist(artistId);
        // The name is read once, now, and shared by the dialog text and the removal toasts.
        final String artistName = artist.getName();

        // Built now but run only when the user answers the dialog, so the request and the user id
        // are those of the moment removeFromFavourites was called.
        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int which) {
                // Only the positive button sends. Any other button, or dismissing the dialog,
                // leaves the artist followed and notifies no one.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request,
                                    ArtistManager.this.config.resolver.booleanAdapter());
                    requestBuilder.cachePolicy = CachePolicy.noCache();
                    final RequestSender requestSender = ArtistManager.this.guard;
                    final RequestResultCallback<Boolean> listener = new FavouriteRemoveListener(userId, artistName);

                    requestSender.send(requestBuilder.build(), new FavouriteRemoveCallback(artistId), listener);
                }
            }
        };

        Dialogs.confirm(FormattedText.of("MS-ArtistItem_Remove_Message", new Object[]{artist.getName()}), positiveListener);
    }

    /**
     * MAIN delivers the event on the Android main thread. A null context clears the queue, so a
     * pending AudioQueueCallback will not play: equals against null returns false.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(final AudioContextEvent event) {
        this.setQueue(event.context != null ? event.context.getDisplayItem() : null);
    }

    /**
     * Used for loadArtistItems types 3 and 5. mode selects what a success does, but every failure
     * ends in onFailed, whatever the mode.
     */
    final class ListCallback implements RequestResultCallback<List<OfflineTrack>> {
        final int mode;
        String artistId;

        public ListCallback(String artistId, int mode) {
            this.artistId = artistId;
            this.mode = mode;
        }

        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    ((PlaylistListener) registryListener).onFailed();
                }
            });
        }

        /**
         * Every listener gets onFailed without an artist id, so listeners cannot tell which artist
         * failed.
         */
        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        public final void onEvent(int event) {

        }

        /**
         * Only mode 3 passes the list on, as onTracks with this callback's artistId. Other modes
         * return without calling the listener.
         */
        public final void onSuccess(@NonNull final List<OfflineTrack> value) {
            final List tracks = (List) value;

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 3:
                            listener.onTracks(artistId, tracks);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    /**
     * Serves loadArtistItems type 2. The mode-to-method mapping is shared with ArtistCallback and
     * AlbumCallback.
     */
    final class ItemCallback implements RequestResultCallback<TrackEntry> {
        String artistId;
        int mode;

        public ItemCallback(String artistId, int mode) {
            this.artistId = artistId;
            this.mode = mode;

        }

        /**
         * Failure by mode: 0 calls onError, 1 calls onErrorDetails with the converted ApiError,
         * and 2 calls onEmptyResult. Any other mode notifies nothing.
         */
        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            final ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 0:
                            listener.onError();
                            break;
                        case 1:
                            listener.onErrorDetails(artistId, error);
                            break;
                        case 2:
                            listener.onEmptyResult();
                            break;
                    }

                }
            });
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        public final void onEvent(int event) {

        }

        /**
         * Mode 0 sends the entry's artist to onArtist. Mode 1 wraps that artist in a new
         * TrackWithTags for onTrackWithTags. Other modes call nothing.
         */
        public final void onSuccess(@NonNull final TrackEntry value) {
            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 0:
                            listener.onArtist(value.artist);
                            break;
                        case 1:
                            listener.onTrackWithTags(new TrackWithTags(value.artist));
                            break;
                    }

                }
            });
        }
    }

    /**
     * The constructor always sets mode to 0, so as constructed, failures reach onError and
     * successes reach onArtist with the ArtistData itself.
     */
    public final class ArtistCallback implements RequestResultCallback<ArtistData> {
        int mode;
        String artistId;

        public ArtistCallback(String artistId) {
            this.artistId = artistId;
            this.mode = 0;
        }

        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            final ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 0:
                            listener.onError();
                            break;
                        case 1:
                            listener.onErrorDetails(artistId, error);
                            break;
                        case 2:
                            listener.onEmptyResult();
                            break;
                    }

                }
            });
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        public final void onEvent(int event) {

        }

        public final void onSuccess(@NonNull final ArtistData value) {
            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 0:
                            listener.onArtist(value);
                            break;
                        case 1:
                            listener.onTrackWithTags(new TrackWithTags(value));
                            break;
                        case 2:
                            new TrackEntry(value);
                            break;
                    }

                }
            });
        }
    }

    /**
     * Keeps the shared cache in step with the server and tells listeners about the change.
     */
    final class FavouriteAddCallback implements RequestResultCallback<Boolean> {
        String artistId;

        public FavouriteAddCallback(String artistId) {
            this.artistId = artistId;
        }

        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    ((PlaylistListener) registryListener).onFavouriteAddFailed(artistId);
                }
            });
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        public final void onEvent(int event) {

        }

        /**
         * Only a true reply marks the cached artist followed. getArtist recreates the entry if
         * clearCache ran in between. A false reply takes the failure path with a generated
         * exception, so listeners get onFavouriteAddFailed both for errors and for a refused
         * follow.
         */
        public final void onSuccess(@NonNull final Boolean value) {
            if (value) {
                getArtist(artistId).setFollowed(true);

                ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener registryListener) {
                        ((PlaylistListener) registryListener).onFavouriteAdded(artistId);
                    }
                });

                return;
            }
            notifyFailure(SpongeExceptions.singleException("Server returned false"));
        }
    }

    /**
     * The UI side of a follow. The name is captured at construction, so a rename of the cached
     * artist while the request runs does not change the toast text.
     */
    final class FavouriteAddListener implements RequestResultCallback<Boolean> {
        private final ArtistData artist;
        private String playlistId;
        private String artistName;

        public FavouriteAddListener(String playlistId, ArtistData artist) {
            this.playlistId = playlistId;
            this.artist = artist;
            this.artistName = artist.getName();
        }

        /**
         * The true flag on failure toasts, false on success, marks which kind of toast is shown.
         */
        private void showFailureToast() {
            Dialogs.toast(FormattedText.of("toast.favourites.artist.add.failed", new String[]{this.artistName}), true);
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            showFailureToast();
        }

        /**
         * On success the data under the user id is reloaded with code 16, and the artist is added
         * to the offline search index before the confirmation toast. Both a false reply and
         * onError show the failure toast.
         */
        public final void onSuccess(@NonNull final Boolean value) {
            if (value) {
                AppServices.getServiceContainer().queueManager.loadData(this.playlistId, 16);
                IndexOfflineSearchService.indexArtist(DZMidlet.instance, this.artist);

                Dialogs.toast(FormattedText.of("toast.favourites.artist.added", new String[]{this.artistName}), false);

                return;
            }
            showFailureToast();
        }
    }

    /**
     * Mirrors FavouriteAddCallback: a true reply clears the cached followed flag, and everything
     * else is reported as onFavouriteRemoveFailed.
     */
    final class FavouriteRemoveCallback implements RequestResultCallback<Boolean> {
        String artistId;

        public FavouriteRemoveCallback(String artistId) {
            this.artistId = artistId;
        }

        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    ((PlaylistListener) registryListener).onFavouriteRemoveFailed(artistId);
                }
            });
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        public final void onEvent(int event) {

        }

        /**
         * Example: the server answers false, so the flag stays set and listeners get
         * onFavouriteRemoveFailed for this artistId, just as for a network error.
         */
        public final void onSuccess(@NonNull final Boolean value) {
            if (value) {
                getArtist(artistId).setFollowed(false);

                ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener registryListener) {
                        ((PlaylistListener) registryListener).onFavouriteRemoved(artistId);
                    }
                });
                return;
            }

            notifyFailure(SpongeExceptions.singleException("Server returned false"));
        }
    }

    /**
     * Unlike FavouriteAddListener, this holds only the name and touches no search index. A true
     * reply reloads the same data with code 16 and shows the removal toast.
     */
    final class FavouriteRemoveListener implements RequestResultCallback<Boolean> {
        private String playlistId;
        private String artistName;

        public FavouriteRemoveListener(String playlistId, String artistName) {
            this.playlistId = playlistId;
            this.artistName = artistName;
        }

        private void showFailureToast() {
            Dialogs.toast(FormattedText.of("toast.favourites.artist.remove.failed", new String[]{this.artistName}), true);
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            showFailureToast();
        }

        public final void onSuccess(@NonNull final Boolean value) {
            if (value) {
                AppServices.getServiceContainer().queueManager.loadData(this.playlistId, 16);

                Dialogs.toast(FormattedText.of("toast.favourites.artist.removed", new String[]{this.artistName}), false);
                return;
            }
            showFailureToast();
        }
    }

    /**
     * Serves loadArtistItems types 0 and 1. Its success handler receives the TrackWithTags itself,
     * where ItemCallback builds one.
     */
    final class AlbumCallback implements RequestResultCallback<TrackWithTags> {
        int mode;
        String artistId;

        public AlbumCallback(String artistId, int mode) {
            this.artistId = artistId;
            this.mode = mode;
        }

        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            final ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 0:
                            listener.onError();
                            break;
                        case 1:
                            listener.onErrorDetails(artistId, error);
                            break;
                        case 2:
                            listener.onEmptyResult();
                            break;
                    }

                }
            });
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        public final void onEvent(int event) {

        }

        /**
         * Mode 0 sends only the wrapped artist to onArtist. Mode 1 forwards value unchanged to
         * onTrackWithTags.
         */
        public final void onSuccess(@NonNull final TrackWithTags value) {
            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    switch (mode) {
                        case 0:
                            listener.onArtist(value.artist);
                            break;
                        case 1:
                            listener.onTrackWithTags(value);
                            break;
                        case 2:
                            new TrackEntry(value.artist);
                            break;
                    }

                }
            });
        }
    }

    /**
     * Serves loadArtistItems type 4. updated records whether an event 1 or 4 arrived for this
     * request.
     */
    final class TopTracksCallback implements RequestResultCallback<PositionedList<PlaylistViewModel>> {
        private String artistId;
        private boolean pending;
        private boolean updated = false;

        public TopTracksCallback(String artistId) {
            this.artistId = artistId;
            this.pending = false;

        }

        private void notifyFailure(@NonNull final SpongeExceptions throwable) {
            ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                }
            });
        }

        public final void onError(@NonNull final SpongeExceptions throwable) {
            notifyFailure(throwable);
        }

        /**
         * Event codes 1 and 4 set updated, which stays true for the life of the callback. Every
         * other code is ignored.
         */
        public final void onEvent(int event) {

            switch (event) {
                case 1:
                case 4:
                    this.updated = true;
                    return;
                default:
                    return;
            }

        }

        public final void onSuccess(@NonNull final PositionedList<PlaylistViewModel> value) {
            final PositionedList item = ((PositionedList) value);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                }
            });
        }
    }

    /**
     * Carries the play source and start position from playTopTracks to the moment the tracks
     * arrive.
     */
    final class AudioQueueCallback implements RequestResultCallback<List<OfflineTrack>> {
        @NonNull
        final AnalyticsConstants source;
        /**
         * The shuffle argument of playTopTracks, passed through unchanged to MusicPlayer.playList.
         */
        private final int position;

        private AudioQueueCallback(@NonNull final AnalyticsConstants source, final int position) {
            this.source = source;
            this.position = position;
        }

        /**
         * Every listener gets onFailed. Unlike a success, this does not depend on the queue or the
         * licence check.
         */
        public final void onError(@NonNull final SpongeExceptions throwable) {
            ApiError error = ApiError.fromSpongeExceptions(throwable);

            ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener registryListener) {
                    PlaylistListener listener = (PlaylistListener) registryListener;
                    source.getId();
                    listener.onFailed();
                }
            });

            // Balances the registration in playTopTracks, so a failed request stops receiving
            // AudioContextEvents.
            EventBus.getDefault().unregister(ArtistManager.this);
        }

        public final void onSuccess(@NonNull final List<OfflineTrack> value) {
            final List tracks = ((List) value);

            final String musicId = source.getId();
            final MusicPlayer musicPlayer = PlayerManager.getInstance();

            // Both checks must pass. Example: playTopTracks for artist A, then for artist B before
            // A's tracks arrive. The queue now holds B's item, so A's tracks neither play nor
            // reach listeners, while B's response still can. Without the MOD feature, nothing
            // plays either.
            if (source.getDisplayItem().equals(ArtistManager.this.getQueue()) && isModEnabled()) {
                musicPlayer.playList(tracks, source, this.position);

                ArtistManager.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener registryListener) {
                        ((PlaylistListener) registryListener).onTracks(musicId, tracks);
                    }
                });
            }

            // Unregisters whether or not playback happened, ending this request's interest in
            // AudioContextEvents.
            EventBus.getDefault().unregister(ArtistManager.this);
        }

        public final void onEvent(int event) {

        }
    }
}
