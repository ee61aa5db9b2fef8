/*
 * Builds and runs the playlist API calls: fetching playlist tracks, user and favorite playlist
 * lists and single playlist info; creating, editing and deleting playlists; adding and removing
 * favorites; adding and reordering tracks; and invalidating a local cache entry. Each network call
 * follows one path: a TypedBundle of key__ parameters becomes a LegacyRequestInfo through the
 * RequestFactory, is paired with a Converter from config.resolver and a CachePolicy, and is
 * wrapped in an ApiRequest keyed by formatKey(id, method name). The ContentRequester then runs it
 * through request or requestFlat. Write calls reduce the stream to a Single and run the caller's
 * callbacks from doOnSuccess, while fetchCount makes no request at all.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.garlemex.core.sponge.exceptions.SpongeException;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Named;

/**
 * config and requestFactory, used throughout, are inherited from BaseProvider.
 */
public final class PlaylistRequestRepository extends BaseProvider<RequestFactory> implements MusicDataService
{
    /**
     * Runs every ApiRequest built here, through either request or requestFlat.
     */
    @NonNull final ContentRequester executor;

    /**
     * Resolved once from the provider in the constructor, and used to turn each method name and
     * bundle into a LegacyRequestInfo.
     */
    @NonNull
    private final RequestFactory playlistService;

    /**
     * Track count asked for per songs request: 1600 when the flag is true, 1000 otherwise. Callers
     * pass their useRefresh flag, so useRefresh set to true sends key__count 1600.
     */
    private static int getPageSize(boolean useCache)
    {
        return useCache ? 1600 : 1000;
    }

    /**
     * Builds the songs request under method fetchPlaylist_songs with the given count. No
     * key__start is sent.
     */
    private LegacyRequestInfo buildSongsRequest(String playlistId, int pageSize)
    {
        return this.playlistService.loadWithPriority("fetchPlaylist_songs", this.requestFactory,
                new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .putInteger("key__count", pageSize)
                .build());
    }

    /**
     * Builds a paged request for a user's playlists; offset and count go straight into key__start
     * and key__count.
     */
    @NonNull
    private LegacyRequestInfo buildPlaylistsRequest(@NonNull String userId, int offset, int count)
    {
        return this.playlistService.loadWithPriority("fetchPlaylists_user", this.requestFactory,
                new TypedBundle.Builder()
                .putString("key__user_id", userId)
                .putInteger("key__start", offset)
                .putInteger("key__count", count)
                .build());
    }

    /**
     * cachePolicy true selects preferCache, false selects preferNetwork. useRefresh sets both the
     * page size and the flag passed to flaggedAdapter. The cache key is formatKey(playlistId,
     * "fetchPlaylist_songs"), the same key that fetchPlaylistSongsCached builds.
     */
    @NonNull
    private Observable<PlaylistTrackCursorWrapper> fetchPlaylistSongs(
            String playlistId, boolean cachePolicy, boolean useRefresh)
    {
        LegacyRequestInfo requestInfo = buildSongsRequest(playlistId,
                getPageSize(useRefresh));

        Converter converter =
                this.config.resolver.flaggedAdapter(playlistId, useRefresh);

        CachePolicy cacheType = cachePolicy
                ? CachePolicy.preferCache()
                : CachePolicy.preferNetwork();

        ApiRequest _request =
                BaseProvider.buildRequest(requestInfo, converter, cacheType,
                        formatKey(playlistId, "fetchPlaylist_songs"));

        return this.executor.request(_request);
    }

    /**
     * Uses the same request and cache key as fetchPlaylistSongs, but the converter is the paged
     * converter's cache source wrapped with the playlist's option converter, and the request runs
     * through requestFlat instead of request.
     */
    @NonNull
    private Observable<PlaylistTrackCursorWrapper> fetchPlaylistSongsCached(
            String playlistId, boolean cachePolicy, boolean useRefresh)
    {
        LegacyRequestInfo requestInfo = buildSongsRequest(playlistId,
                getPageSize(useRefresh));

        Converter converter =
                this.config.resolver
                        .wrapWith(this.config.resolver.newPagedConverter(playlistId, useRefresh).getCacheSource(),
                                this.config.resolver.newOptionConverter(playlistId));

        CachePolicy cacheType = cachePolicy
                ? CachePolicy.preferCache()
                : CachePolicy.preferNetwork();

        ApiRequest _request =
                BaseProvider.buildRequest(requestInfo, converter, cacheType,
                        formatKey(playlistId, "fetchPlaylist_songs"));

        return this.executor.requestFlat(_request);
    }

    /**
     * Builds the request for one playlist's metadata; it is shared by fetchFlagged and
     * fetchByOwner.
     */
    @NonNull
    private LegacyRequestInfo buildPlaylistInfoRequest(@NonNull String playlistId)
    {
        return this.playlistService.loadWithPriority("fetchPlaylist_info", this.requestFactory,
                new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .build());
    }

    /**
     * Always asks for the first 1000 favorite playlists, with start 0 and count 1000, and never
     * pages further. Shared by fetchWithCallback and fetchWithCallbackAsync.
     */
    @NonNull
    private LegacyRequestInfo buildFavoritesRequest(@NonNull String userId)
    {
        return this.playlistService.loadWithPriority("fetchPlaylists_favorites", this.requestFactory,
                new TypedBundle.Builder()
                .putString("key__user_id", userId)
                .putInteger("key__start", 0)
                .putInteger("key__count", 1000)
                .build());
    }


    /**
     * Hands the provider on to BaseProvider and also resolves its RequestFactory once here, so
     * every request built by this object uses that single instance.
     */
    public PlaylistRequestRepository(
            @NonNull ParserComponents config,
            @NonNull MediaInfo2 localStore,
            @Named
            @NonNull ObjectProvider<RequestFactory> playlistServiceProvider,
            @NonNull SpongeResultFactory core,
            @Named
            @NonNull Logger logger,
            @NonNull ContentRequester executor)
    {
        super(config, localStore, playlistServiceProvider, core, logger);

        this.executor = executor;
        this.playlistService = playlistServiceProvider.getInstance();
    }

    /**
     * The album in PageParams carries the user: its title is the user id and cache key base, and
     * its release date and md5 go to compositeAdapter. pageParams.flag true selects preferCache.
     */
    @Override
    @NonNull
    public Observable<PlaylistForUserWrapper>
    fetchPage(PageParams pageParams)
    {
        final String userId = pageParams.album.getTitle();

        Converter converter = config.resolver.compositeAdapter(
                userId,
                pageParams.album.getReleaseDate(),
                pageParams.album.getMd5());

        LegacyRequestInfo requestInfo = buildPlaylistsRequest(
                userId, pageParams.offset, pageParams.count);

        return this.executor.request(
                BaseProvider.buildRequest(requestInfo, converter,
                        pageParams.flag ? CachePolicy.preferCache() : CachePolicy.preferNetwork(),
                        formatKey(userId, "fetchPlaylists_user")));
    }

    /**
     * Cache-first fetch of the songs request with 1000 tracks and the refresh flag off; it
     * produces the same request as fetchByKey.
     */
    @Override
    @NonNull
    public Observable<PlaylistTrackCursorWrapper> fetchByName(String playlistId)
    {
        return fetchPlaylistSongs(playlistId, true, false);
    }

    /**
     * The predicate is evaluated once, here, on the user id, and its answer is fixed into the
     * keyedAdapter. policy true prefers the cache. After a favorite is added or removed, this
     * method is also started as a background refresh with policy false.
     */
    @Override
    @NonNull
    public Observable<PlaylistForUserWrapper> fetchWithCallback(
            @NonNull String userId, @NonNull ItemPredicate<String> callback, boolean policy)
    {
        LegacyRequestInfo requestInfo = buildFavoritesRequest(userId);
        Converter converter = this.config.resolver.keyedAdapter(userId, callback.matches(userId));

        return this.executor.request(
                BaseProvider.buildRequest(requestInfo, converter,
                        policy ? CachePolicy.preferCache() : CachePolicy.preferNetwork(),
                        formatKey(userId, "fetchPlaylists_favorites")));
    }

    /**
     * The cache key is built by hand instead of with formatKey. For user "42" it is
     * "fetchTopPlaylists_userPlaylists/42", and the fixed locale keeps it the same on every
     * device. Each result is the user's playlist cursor, which is itself a PlaylistUserView.
     */
    @Override
    @NonNull
    public Observable<PlaylistUserView> fetchWithFlag(@NonNull final String userId, boolean cachePolicy)
    {
        LegacyRequestInfo requestInfo = this.playlistService.loadWithPriority("fetchTopPlaylists_userPlaylists", this.requestFactory,
                new TypedBundle.Builder()
                        .putString("key__user_id", userId)
                        .build());

        // Uses a title converter for the user rather than the composite adapter that fetchPage
        // uses.
        RequestBuilder builder = RequestBuilder.ofLegacy(requestInfo,
                this.config.resolver.wrap(
                        this.config.resolver.newTitleConverter(userId)));
        builder.useCache = false;
        builder.customUrl = String.format(Locale.ENGLISH,
                "%s/%s", "fetchTopPlaylists_userPlaylists", userId);
        builder.cachePolicy = cachePolicy
                ? CachePolicy.preferNetwork()
                : CachePolicy.preferCache();

        ApiRequest _request = builder.build();

        return this.executor.request(_request)
                .map(new Function<PlaylistForUserWrapper, PlaylistUserView>()
                {
                    @Override
                    public PlaylistUserView apply(PlaylistForUserWrapper item)
                    {
                        return item;
                    }
                });
    }

    /**
     * Public entry point for fetchPlaylistSongs, passing both of the caller's flags through
     * unchanged.
     */
    @NonNull
    @Override
    public Observable<PlaylistTrackCursorWrapper> fetchWithOptions(
            String playlistId, boolean cachePolicy, boolean useRefresh)
    {
        return fetchPlaylistSongs(playlistId, cachePolicy, useRefresh);
    }

    /**
     * Adds the playlist to the user's favorites with a network-only call whose converter yields a
     * Boolean. The owner's title and release date are sent as owner id and owner name.
     * firstOrError keeps only the first answer and fails the Single with NoSuchElementException if
     * the stream ends empty.
     */
    @NonNull
    @Override
    public Single<String> fetchNameSuggestion(@NonNull final PlaylistParams params)
    {
        final String playlistId = params.playlistId;
        final String userId = params.userId;
        final io.reactivex.functions.Consumer<String> onAdded = params.trackIdSource;

        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .putString("key__name", params.name.toString())
                .putString("key__user_id", userId)
                .putString("key__owner_id", params.owner.getTitle())
                .putString("key__owner_name", params.owner.getReleaseDate())
                .build();

        LegacyRequestInfo requestInfo = this.playlistService.loadWithPriority(
                "addPlaylistTo_favorites", this.requestFactory, bundle);

        ApiRequest _request =
                BaseProvider.buildRequest(requestInfo, this.config.resolver.booleanAdapter(), CachePolicy.networkOnly(),
                        formatKey(playlistId, "addPlaylistTo_favorites"));

        // subscribeOn moves the request onto the io scheduler. doOnSuccess runs before flatMap, so
        // on true the favorites refresh and the trackIdSource consumer run before the Single emits
        // the id, and if onAdded throws, the Single fails instead of emitting.
        return this.executor.request(_request)
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .doOnSuccess(new io.reactivex.functions.Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean result) throws Exception
                    {
                        if(result)
                        {
                            // The refresh is started without an observer. The returned Single
                            // does not wait for it, and its result or error is not seen here.
                            fetchWithCallback(userId, params.isUserProfilePredicate, false)
                                    .onErrorResumeNext(Observable.<PlaylistForUserWrapper>empty())
                                    .subscribe();

                            onAdded.accept(playlistId);
                        }
                    }
                })
                .flatMap(new Function<Boolean, Single<String>>()
                {
                    @Override
                    public Single<String> apply(Boolean succeed)
                    {
                        // A false answer becomes a SpongeException naming both ids. For playlist
                        // p1 and user u2, the message reads "...with ID: p1 for user ID: u2 was
                        // not successful.".
                        if(succeed)
                        {
                            return Single.just(playlistId);
                        }

                        else
                        {
                            return Single.error(new SpongeException(String.format(Locale.ENGLISH,
                                    "The request for adding the playlist with ID: %1$s for user ID: %2$s was not successful.",
                                            playlistId, userId)));
                        }
                    }
                });
    }

    /**
     * Creates a playlist for the user named by the album title, sending name, description and the
     * public flag. The PlaylistCreation converter receives the same user id, release date and md5.
     * The doOnSuccess steps run in chain order once the first result arrives.
     */
    @NonNull
    @Override
    public Single<SimpleCacheHandle> fetchPicture(@NonNull final CreatePlaylistParams params)
    {
        final String obj = params.getAlbum().getTitle();

        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__user_id", obj)
                .putString("key__name", params.getName())
                .putString("key__desc", params.getDescription())
                .putBoolean("key__is_public", Boolean.valueOf(params.isPublic()))
                .build();

        Converter converter = this.config.resolver.wrap(
                new PlaylistCreation(this.config.resolver.dependencies, obj,
                        params.getAlbum().getReleaseDate(), params.getAlbum().getMd5()));

        ApiRequest _request =
                buildDefaultRequest(this.playlistService.loadWithPriority("createPlaylist_forUser",
                        this.requestFactory, bundle), converter,
                        formatKey(obj, "createPlaylist_forUser"));

        final String key = params.getKey();
        final Consumer keyCallback = params.getKeyCallback();

        return this.executor.request(_request)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<SimpleCacheHandle>()
                {
                    @Override
                    public void accept(SimpleCacheHandle song)
                    {
                        // Reads the new playlist's id from the handle's resource, which must be a
                        // Playlist for the cast to succeed. An empty track list skips the add
                        // entirely.
                        final String playlistId = ((Playlist) song.resource).id;
                        final List tracklist = params.getTracks();

                        if (!CollectionUtils.isEmpty(tracklist))
                        {
                            // The track add runs fire-and-forget through fetchSettings, with
                            // errors swallowed by onErrorComplete. A failed add therefore never
                            // fails the creation Single, which may succeed before the tracks are
                            // in.
                            fetchSettings(AddTracksParams
                                    .builder()
                                    .setPlaylistId(playlistId)
                                    .setTracks(tracklist)
                                    .build())
                                    .toCompletable()
                                    .onErrorComplete()
                                    .subscribe();
                        }
                    }
                })
                .doOnSuccess(params.getBeforeCallback())
                .doOnSuccess(new Consumer<SimpleCacheHandle>()
                {
                    @Override
                    public void accept(SimpleCacheHandle song)
                    {
                        // TextUtils.isEmpty treats null and an empty string alike, so the key
                        // callback runs only for a non-empty key and receives the handle paired
                        // with that key.
                        if (!TextUtils.isEmpty(key))
                        {
                            keyCallback.accept(Pair.create(song, key));
                        }
                    }
                })
                .doOnSuccess(params.getErrorCallback());
    }

    /**
     * Deletes the given playlist for the user named by the album title. The PlaylistDeletion
     * converter receives that user id, release date and md5, and the cache key is built from the
     * playlist id.
     */
    @NonNull
    @Override
    public Single<PlaylistForUserWrapper> fetchDetails(@NonNull final RemovePlaylistParams params)
    {
        final String obj = params.getId();
        final String userId = params.getAlbum().getTitle();

        Converter converter = this.config.resolver.wrap(
                new PlaylistDeletion(this.config.resolver.dependencies, userId,
                        params.getAlbum().getReleaseDate(), params.getAlbum().getMd5()));

        LegacyRequestInfo requestInfo =
                this.playlistService.loadWithPriority("removePlaylistFrom_user", this.requestFactory,
                        new TypedBundle.Builder()
                        .putString("key__user_id", userId)
                        .putString("key__playlist_id", obj)
                        .build());

        ApiRequest _request =
                buildDefaultRequest(requestInfo, converter,
                        formatKey(obj, "removePlaylistFrom_user"));

        return this.executor.request(_request)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object ignore)
                    {
                        params.getOnSuccess().accept(obj);
                    }
                })
                .doOnSuccess(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object ignore)
                    {
                        params.getOnError().accept(obj);
                    }
                });
    }

    /**
     * Removes a playlist from the user's favorites in the same way fetchNameSuggestion adds one:
     * the same network-only Boolean request, the same background favorites refresh with
     * playlistFlag as the predicate, and a SpongeException when the answer is false.
     */
    @NonNull
    @Override
    public Single<String> fetchTitle(@NonNull final RemoveFromFavoritesParams params)
    {
        final String playlistId = params.playlistId;
        final String userId = params.userId;
        final Consumer<String> callback = params.callback;

        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .putString("key__user_id", userId)
                .build();

        LegacyRequestInfo requestInfo = this.playlistService.loadWithPriority(
                "removePlaylistFrom_favorites", this.requestFactory, bundle);

        ApiRequest _request =
                BaseProvider.buildRequest(requestInfo, this.config.resolver.booleanAdapter(), CachePolicy.networkOnly(),
                        formatKey(playlistId, "removePlaylistFrom_favorites"));

        return this.executor.request(_request)
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .doOnSuccess(new io.reactivex.functions.Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean result) throws Exception
                    {
                        if(result)
                        {
                            fetchWithCallback(userId, params.playlistFlag, false)
                                    .onErrorResumeNext(Observable.<PlaylistForUserWrapper>empty())
                                    .subscribe();

                            callback.accept(playlistId);
                        }
                    }
                })
                .flatMap(new Function<Boolean, Single<String>>()
                {
                    @Override
                    public Single<String> apply(Boolean result)
                    {
                        if(result)
                        {
                            return Single.just(playlistId);
                        }

                        else
                        {
                            return Single.error(new SpongeException(String.format(Locale.ENGLISH,
                                    "The request for removing the playlist with ID: %1$s for user ID: %2$s was not successful.",
                                    playlistId, userId)));
                        }
                    }
                });
    }

    /**
     * Sends the new name, description and status for the playlist. The PlaylistEdition converter
     * gets the item store and the playlist id. The plain callback runs first, then keyCallback
     * with the playlist and key, only when the key is non-empty.
     */
    @NonNull
    @Override
    public Single<Playlist> editPlaylist(@NonNull EditPlaylistParams params)
    {
        final String playlistId = params.getPlaylistId();

        Converter converter = this.config.resolver.wrap(
                new PlaylistEdition(this.config.resolver.dependencies.itemStore, playlistId));

        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__playlist_id", params.getPlaylistId())
                .putString("key__name", params.getName())
                .putString("key__desc", params.getDescription())
                .putInteger("key__status", params.getStatus())
                .build();

        ApiRequest _request =
                buildDefaultRequest(this.playlistService.loadWithPriority("editPlaylist_forUser",
                        this.requestFactory, bundle), converter,
                        formatKey(playlistId, "editPlaylist_forUser"));

        final Consumer callback = params.getCallback();
        final String key = params.getKey();
        final Consumer keyCallback = params.getKeyCallback();

        return this.executor.request(_request)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(callback)
                .doOnSuccess(new Consumer<Playlist>()
                {
                    @Override
                    public void accept(Playlist playlist)
                    {
                        if (!TextUtils.isEmpty(key))
                        {
                            keyCallback.accept(Pair.create(playlist, key));
                        }
                    }
                });
    }

    /**
     * Adds tracks to a playlist; fetchPicture also calls it to add a new playlist's initial
     * tracks. key__count is fixed at 1000, and the raw track list is written straight into the
     * builder's values map under key__tracks_list.
     */
    @NonNull
    @Override
    public Single<AddTracksToPlaylistAnswer> fetchSettings(@NonNull final AddTracksParams params)
    {
        final String playlistId = params.getPlaylistId();

        TypedBundle.Builder builder = new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .putInteger("key__count", 1000);

        List tracks = params.getTracks();

        builder.values.put("key__tracks_list", tracks);

        TypedBundle bundle = builder.build();

        // Anything thrown while building the converter or the request, including by the filter,
        // comes back as an error Single and is not thrown to the caller.
        try
        {
            // The filter is asked once whether it matches the playlist id, and its answer is
            // passed to cachedAdapter.
            final Converter converter =
                    this.config.resolver.cachedAdapter(playlistId, params.getFilter().matches(playlistId));

            final ApiRequest _request = buildDefaultRequest(
                    this.playlistService.loadWithPriority("addTracks_toPlaylist",
                            this.requestFactory, bundle),
                        converter, formatKey(playlistId, "addTracks_toPlaylist"));

            // Builds the answer from the playlist id, the cursor returned by the server and the
            // same track list that was sent, so addedTracks is the request's list rather than
            // something read back from the cursor.
            final Function<PlaylistTrackCursorWrapper, AddTracksToPlaylistAnswer> onResult =
                    new Function<PlaylistTrackCursorWrapper, AddTracksToPlaylistAnswer>()
                    {
                    @Override
                    public AddTracksToPlaylistAnswer apply(final PlaylistTrackCursorWrapper songsList)
                    {
                        return new AutoValueAddTracksToPlaylistAnswer.Builder()
                                .setPlaylistId(playlistId)
                                .setTracksCursor(songsList)
                                .setAddedTracks(params.getTracks())
                                .build();
                        }
                    };

                final Consumer<String> onStart = params.getOnStart();
                final Consumer<String> onSuccess = params.getOnSuccess();

                // fromCallable defers onStart until subscription, so it runs on the io scheduler
                // chosen by subscribeOn below, not when fetchSettings is called. flatMap then
                // issues the request on the computation scheduler. The Integer.MAX_VALUE
                // concurrency never limits anything here, because only one item is ever emitted.
                return Observable.fromCallable(new Callable<Boolean>()
                    {
                        @Override
                        public Boolean call()
                        {
                            onStart.accept(playlistId);
                            return true;
                        }
                    })
                    .observeOn(Schedulers.computation())
                    .flatMap(new Function<Boolean, Observable<PlaylistTrackCursorWrapper>>()
                    {
                        @Override
                        public Observable<PlaylistTrackCursorWrapper> apply(Boolean _t)
                        {
                            return executor.request(_request);
                        }
                    }, Integer.MAX_VALUE)
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object fake)
                        {
                            onSuccess.accept(playlistId);
                        }
                    })
                    .map(onResult);
        }

        catch (final Exception ex)
        {
            return Single.error(ex);
        }
    }

    /**
     * Sends the complete new order of track ids as key__track_ids and returns the first cursor
     * produced by cachedAdapter with its flag false. No scheduler is applied here.
     */
    @NonNull
    @Override
    public Single<PlaylistTrackCursorWrapper>
    fetchByIds(@NonNull String playlistId, @NonNull String[] newOrder)
    {
        final Converter converter =
                this.config.resolver.cachedAdapter(playlistId, false);

        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .putStringArray("key__track_ids", newOrder)
                .build();

        ApiRequest _request =
                buildDefaultRequest(this.playlistService.loadWithPriority("reorderTracks_playlist",
                        this.requestFactory, bundle), converter,
                    formatKey(playlistId, "reorderTracks_playlist"));

        return this.executor.request(_request)
                .firstOrError();
    }

    @Override
    @NonNull
    public Observable<PlaylistForUserWrapper> fetchPageAsync(PageParams pageParams)
    {
        final String obj = pageParams.album.getTitle();

        // Wraps the composite converter in TimedRetryConverter, together with the local store and
        // the name of the playlists-for-user table.
        final Converter converter =
                this.config.resolver.wrap(TimedRetryConverter.of(this.config.resolver
                        .newCompositeConverter(obj, pageParams.album.getReleaseDate(),
                                pageParams.album.getMd5()), this.config.localStore,
                        this.config.localStore.playlistsForUserTable.getTableName()));

        // Same request, cache key and converter as fetchPage, run through requestFlat.
        LegacyRequestInfo reqInfo = buildPlaylistsRequest(obj, pageParams.offset, pageParams.count);

        return this.executor.requestFlat(
                BaseProvider.buildRequest(reqInfo, converter,
                        pageParams.flag ? CachePolicy.preferCache() : CachePolicy.preferNetwork(),
                        formatKey(obj, "fetchPlaylists_user")));
    }

    @Override
    @NonNull
    public Observable<PlaylistTrackCursorWrapper>
    fetchByKey(final String playlistId)
    {
        return fetchPlaylistSongs(playlistId, true, false);
    }

    /**
     * Uses the same favorites request and cache key as fetchWithCallback, but the predicate's
     * answer sets setMarkCached on the title converter's cache source, and the request runs
     * through requestFlat.
     */
    @Override
    @NonNull
    public Observable<PlaylistForUserWrapper> fetchWithCallbackAsync(
            @NonNull String userId, @NonNull ItemPredicate<String> callback, boolean policy)
    {

        LegacyRequestInfo requestInfo = buildFavoritesRequest(userId);

        boolean matches = callback.matches(userId);

        Converter converter = this.config.resolver.wrap(this.config
                .resolver.newTitleConverter(userId).setMarkCached(matches).getCacheSource());

        return this.executor.requestFlat(
                BaseProvider.buildRequest(requestInfo, converter,
                        policy ? CachePolicy.preferCache() : CachePolicy.preferNetwork(),
                        formatKey(userId, "fetchPlaylists_favorites")));
    }

    /**
     * Fetches playlist info through requestFlat, with the entity converter's cache source wrapped
     * by the playlist's option converter. cachePolicy true prefers the cache.
     */
    @NonNull
    @Override
    public Observable<Playlist> fetchFlagged(@NonNull String playlistId, boolean cachePolicy)
    {
        LegacyRequestInfo reqInfo = buildPlaylistInfoRequest(playlistId);

        Converter converter =
                this.config.resolver.wrapWith(this.config.resolver.newEntityConverter().asCacheSource(),
                        this.config.resolver.newOptionConverter(playlistId));

        ApiRequest _request = BaseProvider.buildRequest(reqInfo, converter,
                cachePolicy ? CachePolicy.preferCache() : CachePolicy.preferNetwork(),
                formatKey(playlistId, "fetchPlaylist_info"));

        return this.executor.requestFlat(_request);
    }

    /**
     * isCurrentUserPlaylist fills the useRefresh slot, so it also sets the page size: 1600 tracks
     * for true, 1000 for false.
     */
    @NonNull
    @Override
    public Observable<PlaylistTrackCursorWrapper> fetchOptionsAsync(
            String playlistId, boolean cachePolicy, boolean isCurrentUserPlaylist)
    {
        return fetchPlaylistSongsCached(playlistId, cachePolicy, isCurrentUserPlaylist);
    }

    /**
     * Network-first fetch through the cached-converter path, with 1000 tracks and the refresh flag
     * off.
     */
    @Override
    @NonNull
    public Observable<PlaylistTrackCursorWrapper> fetchByToken(String playlistId)
    {
        return fetchPlaylistSongsCached(playlistId, false, false);
    }

    /**
     * Always prefers the cache and uses the plain entity converter rather than fetchFlagged's
     * wrapped cache source, and runs through request.
     */
    @NonNull
    @Override
    public Observable<Playlist> fetchByOwner(@NonNull String playlistId)
    {
        LegacyRequestInfo requestInfo = buildPlaylistInfoRequest(playlistId);

        ApiRequest _request =
                BaseProvider.buildRequest(requestInfo,
                        this.config.resolver.wrap(this.config.resolver.newEntityConverter()),
                        CachePolicy.preferCache(),
                        formatKey(playlistId, "fetchPlaylist_info"));

        return this.executor.request(_request);
    }

    /**
     * Marks the playlist as seen. The Single takes the first Playlist produced through the wrapped
     * BooleanResultConverter.
     */
    @Override
    @NonNull
    public Single<Playlist> fetchByQuery(@NonNull String playlistId)
    {
        Converter converter = this.config.resolver.wrap(
                new BooleanResultConverter(this.config.resolver.dependencies, new BooleanConverter(),
                        playlistId, this.config.resolver.dependencies.itemStore));

        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__playlist_id", playlistId)
                .build();

        ApiRequest _request =
                buildDefaultRequest(this.playlistService.loadWithPriority("markAsSeen_playlist",
                        this.requestFactory, bundle),
                        converter, formatKey(playlistId, "markAsSeen_playlist"));

        return this.executor.request(_request).firstOrError();
    }

    /**
     * Makes no request: it only invalidates the local cache entry whose key the item store derives
     * from the playlist id. fromAction defers this until subscription and runs it on the io
     * scheduler, so nothing is invalidated if the Completable is never subscribed.
     */
    @NonNull
    @Override
    public Completable fetchCount(@NonNull final String playlistId)
    {
        final CacheDatabase playlistStore = this.config.localStore;

        io.reactivex.functions.Action action = new io.reactivex.functions.Action()
        {
            @Override
            public void run()
            {
                playlistStore.invalidateByCacheKey(playlistStore.itemStore.getCacheKey(playlistId));
            }
        };

        return Completable.fromAction(action)
                .subscribeOn(Schedulers.io());
    }
}
