/*
 * Implements the theme radio service by turning each call into a named legacy request from one
 * request factory. Each request is wrapped in a RequestBuilder with a converter and a cache
 * policy, then run on the shared executor. Fetches use a cache-first policy, or network-first when
 * forceUpdate is set. Both favourite changes share one path: it checks the boolean reply, updates
 * the local theme radio row, then reloads the current user's favourites in the background. The
 * request factory, executor and cache table are taken once at construction.
 */
package unnamed;

import io.reactivex.Maybe;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.Completable;

import io.reactivex.functions.Consumer;

import io.reactivex.Scheduler;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.concurrent.Callable;

import javax.inject.Named;

public final class ThemeRadioServiceImpl implements ThemeRadioService {
    @NonNull
    final ParserComponents component;
    /**
     * Not final and read at call time, so favourite reloads use whichever user key is current at
     * that moment.
     */
    KeyProvider currentUser;
    @NonNull
    final RequestExecutor executor;
    @NonNull
    final ThemeRadiosTable cache;
    @NonNull
    private final MediaInfo2 session;
    @NonNull
    private final ThemeRadioRequestFactory requestFactory;
    @NonNull
    private ObjectProvider<ThemeRadioRequestFactory> requestFactoryProvider;

    public ThemeRadioServiceImpl(@NonNull ParserComponents component, @NonNull MediaInfo2 session, @Named @NonNull ObjectProvider<ThemeRadioRequestFactory> requestFactoryProvider, @NonNull KeyProvider currentUser) {
        this.component = component;
        this.executor = component.apiClient;
        this.session = session;
        this.requestFactoryProvider = requestFactoryProvider;
        // The factory is obtained once here and reused for every request.
        this.requestFactory = requestFactoryProvider.getInstance();
        this.currentUser = currentUser;
        this.cache = this.component.localStore.themeRadiosTable;
    }

    @Override
    @NonNull
    public final Completable addToFavourites(@NonNull String id) {
        // Same path as removeFromFavourites; only the request name, the failure message and the
        // enabled flag set locally differ.
        return requestFavouriteChange(this.requestFactory.loadWithPriority("putThemeRadio_addToFavourite", this.session, new TypedBundle.Builder().putString("key__model_id", id).build()), "failed to favourite themeRadio " + id, id, true);
    }

    @NonNull
    private Completable requestFavouriteChange(LegacyRequestInfo request, String failureMessage, String id, boolean isFavourite) {
        // The reply is parsed as a boolean, and this request uses the write-through policy.
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, this.component.resolver.booleanAdapter());
        requestBuilder.cachePolicy = CachePolicy.writeThroughPolicy();
        final Observable favouriteChange = this.executor.execute(requestBuilder.build()).doOnNext((Consumer) isSuccessful -> {

            // A false reply throws inside doOnNext, which becomes an error on the returned
            // Completable, so the local row is left untouched.
            if (!(Boolean) isSuccessful) {
                throw SpongeExceptions.singleException(failureMessage);
            }
            ThemeRadio local = cache.findById(id);
            // A radio missing from the cache is created with only its id, so the favourite flag is
            // stored even before the full radio has been fetched.
            if (local == null) {
                local = new ThemeRadio();
                local.mId = id;
            }
            local.setEnabled(isFavourite);
            cache.insertEntity(local, true);

            // Drop the cached favourites of the current user and reload them in the background
            final String currentUserId = this.currentUser.getKey();
            // defer postpones the cache delete and the request until the subscription made on the
            // executor's scheduler below.
            final Maybe reload = Observable.defer((Callable<Observable<Object>>) () -> {
                // Deletes the cached entry whose cache key is this user's favourites path before
                // that list is requested again.
                cache.cacheStore.deleteRows(CacheEntryDao.CacheEntryColumns.cacheKey.name + "=?", RestPath.USER_FAV_RADIOS.format(currentUserId));
                final LegacyRequestInfo userFavouritesRequest = this.userFavouritesRequest(currentUserId);
                final boolean isCurrentUser = currentUserId.equals(this.currentUser.getKey());
                final RequestBuilder favouritesRequestBuilder = RequestBuilder.ofLegacy(userFavouritesRequest, this.component.resolver.itemAdapter(currentUserId, isCurrentUser));
                favouritesRequestBuilder.cachePolicy = CachePolicy.cacheFirstPolicy();
                favouritesRequestBuilder.useCache = false;
                return this.executor.execute(favouritesRequestBuilder.build());
            }).firstElement().onErrorComplete();
            final Scheduler scheduler = this.executor.scheduler;
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // The subscription is not kept, so the reload cannot be cancelled from here.
            reload.subscribeOn(scheduler).subscribe();
        });
        ObjectHelper.requireNonNull(favouriteChange, "observable is null");
        // The Completable ignores the emitted boolean and completes when the request stream
        // completes.
        return favouriteChange.ignoreElements();
    }

    @Override
    @NonNull
    public final Observable<BoundDualCacheHandle> fetchThemeRadio(@NonNull String id, @NonNull String contextId) {
        final TypedBundle bundle = new TypedBundle.Builder().putString("key__model_id", id).build();
        final LegacyRequestInfo request = this.requestFactory.loadWithPriority("fetchThemeRadio_themeRadioPage", this.session, bundle);
        final ConverterFactory resolver = this.component.resolver;
        final ThemeRadiosQueryTable themeRadioQueries = resolver.dependencies.themeRadiosQueryTable;
        // The converter receives both contextId and the radio id, so converted results are
        // associated with the context as well as the radio.
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, resolver.wrap(new ThemeRadioConverter(resolver.dependencies, themeRadioQueries, resolver.newBufferAdapter(), resolver.newJsonListAdapter(), new ContextualConverter(themeRadioQueries, contextId), contextId, id)));
        requestBuilder.cachePolicy = CachePolicy.cacheFirstPolicy();
        requestBuilder.useCache = false;
        return this.executor.execute(requestBuilder.build());
    }

    @Override
    @NonNull
    public final Observable<ThemeRadioForUserCursorWrapper> fetchUserFavourites(@NonNull String userId, boolean forceUpdate) {
        final LegacyRequestInfo request = this.userFavouritesRequest(userId);
        // isCurrentUser drives setMarkCached on the converter, so only the list for the current
        // user key is marked.
        final boolean isCurrentUser = userId.equals(this.currentUser.getKey());
        final ConverterFactory resolver = this.component.resolver;
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, resolver.wrap(resolver.newAlbumConverter(userId).setMarkCached(isCurrentUser).getCacheSource()));
        // forceUpdate true selects network-first and false selects cache-first; every fetch that
        // takes the flag makes the same choice.
        requestBuilder.cachePolicy = forceUpdate ? CachePolicy.networkFirstPolicy() : CachePolicy.cacheFirstPolicy();
        requestBuilder.useCache = false;
        // Each result passes through ResultUnwrapper via flatMap before it reaches the caller.
        return this.executor.execute(requestBuilder.build()).flatMap(new ResultUnwrapper());
    }

    @NonNull
    final LegacyRequestInfo userFavouritesRequest(@NonNull String userId) {
        // Shared by fetchUserFavourites and the background reload so both issue the same request,
        // with start 0 and count 1000 for the given user.
        return this.requestFactory.loadWithPriority("fetchThemeRadio_userFavourites", this.session, new TypedBundle.Builder().putInteger("key__start", 0).putInteger("key__count", 1000).putString("key__user_id", userId).build());
    }

    @Override
    @NonNull
    public final Observable<ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor>> fetchSortedByGenre(boolean forceUpdate, @NonNull String userId) {
        final LegacyRequestInfo request = this.requestFactory.loadWithPriority("fetchThemeRadio_sortedByGenre", this.session, new TypedBundle.Builder().putInteger("key__start", 0).putInteger("key__count", 1000).putString("key__user_id", userId).build());
        final ConverterFactory resolver = this.component.resolver;
        final RadioPlaylistConverter forGenre = resolver.newContextualListConverter(userId);
        final RequestBuilder requestBuilder =
                RequestBuilder.ofLegacy(request, resolver.wrap(TimedRetryConverter.of(forGenre, forGenre.cache.databaseHelper, "themeRadios", "themeRadiosForUser", "genres")));
        requestBuilder.cachePolicy = forceUpdate ? CachePolicy.networkFirstPolicy() : CachePolicy.cacheFirstPolicy();
        requestBuilder.useCache = false;
        return this.executor.execute(requestBuilder.build()).flatMap(new ResultUnwrapper());
    }

    @Override
    @NonNull
    public final Completable removeFromFavourites(@NonNull String id) {
        return requestFavouriteChange(this.requestFactory.loadWithPriority("putThemeRadio_removeToFavourite", this.session, new TypedBundle.Builder().putString("key__model_id", id).build()), "failed to unfavourite themeRadio " + id, id, false);
    }

    @Override
    @NonNull
    public final Observable<ThemeRadioForUserCursorWrapper> fetchUserTops(@NonNull String userId, boolean forceUpdate) {
        final LegacyRequestInfo request = this.requestFactory.loadWithPriority("fetchThemeRadio_userTops", this.session, new TypedBundle.Builder().putInteger("key__start", 0).putInteger("key__count", 1000).putString("key__user_id", userId).build());
        final ConverterFactory resolver = this.component.resolver;
        // Unlike the favourites fetch, this converter is not marked cached for the current user,
        // and no ResultUnwrapper is applied.
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, resolver.wrap(resolver.newAlbumConverter(userId)));
        requestBuilder.cachePolicy = forceUpdate ? CachePolicy.networkFirstPolicy() : CachePolicy.cacheFirstPolicy();
        requestBuilder.useCache = false;
        return this.executor.execute(requestBuilder.build());
    }

    @Override
    @NonNull
    public final Observable<ThemeRadio> fetchThemeRadioData(@NonNull String id, boolean forceUpdate) {
        final TypedBundle bundle = new TypedBundle.Builder().putString("key__model_id", id).build();
        final LegacyRequestInfo request = this.requestFactory.loadWithPriority("fetchThemeRadio_themeRadioData", this.session, bundle);
        final ConverterFactory resolver = this.component.resolver;
        // The radio data is parsed with the song converter from the resolver.
        final RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, resolver.wrap(resolver.newSongConverter()));
        requestBuilder.cachePolicy = forceUpdate ? CachePolicy.networkFirstPolicy() : CachePolicy.cacheFirstPolicy();
        requestBuilder.useCache = false;
        return this.executor.execute(requestBuilder.build());
    }
}
