/*
 * Issues search requests for each content section and reports the results to registered listeners.
 * Most load methods build a SearchMusicRequest with a numeric section code and an index. They wrap
 * it in a RequestBuilder with a cache-first or network-first policy and send it through the guard
 * sender with a per-section callback. Each callback turns success into a list or page event and
 * failure into an ApiError event, delivered through forEachListener. The fetch methods instead
 * return Observables from the api client. A background HandlerThread supplies workerHandler,
 * mainHandler targets the main looper, and the recent-suggestions provider is queried through
 * querySuggestions and cleared through clearHistory2.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import deezer.android.app.DZMidlet;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchResultsLoader extends WeakListenerRegistry {
    public static final String TAG;
    /**
     * Column names requested from the suggestion provider by querySuggestions; set in the static
     * block.
     */
    public static final String[] PROJECTION;
    /**
     * One hour in milliseconds, assigned to connectTimeout by the search requests below.
     */
    private static final long CACHE_EXPIRY;
    @NonNull
    public final OfflineStore offlineStore;
    /**
     * Bound to the main looper; QueryTask posts its listener delivery here so cursors reach
     * listeners on the main thread.
     */
    final Handler mainHandler;
    private final HandlerThread handlerThread;
    @Nullable
    public Handler workerHandler;
    /**
     * Recent-query helper for the suggestion provider, built on the application instance rather
     * than on a caller's context.
     */
    public SearchRecentSuggestions recentSuggestions;

    /**
     * Sets up both handlers and the suggestion helper. Only mainHandler, offlineStore and
     * recentSuggestions are certain to be set on return, because workerHandler is assigned later
     * on the background thread.
     */
    public SearchResultsLoader(@NonNull ParserComponents components, @NonNull OfflineStore store, MediaInfo2 mediaInfo) {
        super(components, mediaInfo);
        mainHandler = new Handler(Looper.getMainLooper());
        recentSuggestions = null;
        offlineStore = store;
        // This authority and mode must match the provider, and must match the pair that
        // clearHistory2 builds independently.
        recentSuggestions = new SearchRecentSuggestions(DZMidlet.instance, "deezer.android.utils.SearchSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        // onLooperPrepared runs on the new thread once its looper exists and before it starts
        // looping, the earliest point at which a handler for that thread can be built.
        handlerThread = new HandlerThread("SEARCH_HISTORY_HANDLER_THREAD") {
            protected final void onLooperPrepared() {
                    workerHandler = new Handler(handlerThread.getLooper());
            }
        };
        handlerThread.start();
    }

    /**
     * Queries the suggestion provider named by info and returns its cursor, or null when info or
     * its suggest authority is missing. The path is the optional suggest path, then
     * search_suggest_query, then the query text unless a selection carries it, plus an optional
     * limit parameter. For example, with no path or selection, text "rock", type 1 and limit 50,
     * the path ends search_suggest_query/rock_ and limit=50 is added.
     */
    @Nullable
    @WorkerThread
    public static Cursor querySuggestions(SearchableInfo info, @NonNull SearchQuery query, int limit, int queryType) {
        if (info == null) {
            return null;
        } else {
            String authority = info.getSuggestAuthority();
            if (authority == null) {
                return null;
            } else {
                String formattedQuery = CommonUtils.toStringOrDefault(query.cleanedQuery, "");
                // Only type 1 adds the trailing underscore, so "rock" becomes "rock_"; other types
                // send the text unchanged.
                if (queryType == 1) {
                    formattedQuery = formattedQuery + "_";
                }

                Builder uriBuilder = (new Builder()).scheme("content").authority(authority).query("").fragment("");
                String path = info.getSuggestPath();
                if (path != null) {
                    // The suggest path is appended as already encoded, so any slashes in it
                    // produce separate segments.
                    uriBuilder.appendEncodedPath(path);
                }

                uriBuilder.appendPath("search_suggest_query");
                String selection = info.getSuggestSelection();
                String[] selectionArgs = null;
                // With a selection, the text reaches the provider as its single selection
                // argument. Without one, it becomes the last path segment, and appendPath encodes
                // it.
                if (selection != null) {
                    selectionArgs = new String[]{formattedQuery};
                } else {
                    uriBuilder.appendPath(formattedQuery);
                }

                // A zero or negative limit leaves the parameter out, so no row cap is requested.
                if (limit > 0) {
                    uriBuilder.appendQueryParameter("limit", String.valueOf(limit));
                }

                Uri uri = uriBuilder.build();
                // Runs on the application's content resolver with PROJECTION and no sort order.
                // The caller owns the returned cursor, which can be null.
                return DZMidlet.instance.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, null);
            }
        }
    }

    /**
     * Builds its own helper with the same authority and mode as the constructor's, so history can
     * be cleared from a static call without a loader instance.
     */
    public static void clearHistory2(@NonNull Context context) {
        (new SearchRecentSuggestions(context, "deezer.android.utils.SearchSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
    }

    /**
     * Requests section code 5 with the given index and delivers a list through PlaylistsCallback:
     * onPlaylistList on success, onSave on error.
     */
    private void loadPodcasts(@NonNull SearchQuery query, int index, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 5, index);
        ParserComponents components = config;
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.genericAdapter());
        // preferCache true reads the cache first; false goes to the network first.
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        // Every SearchMusicRequest builder in this class sets connectTimeout to CACHE_EXPIRY,
        // 3,600,000 ms.
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        // The mapper's list converter turns the parsed response into the list that the callback
        // receives.
        sender.send(request2, new TrackDataMapper().toListConverter(), new PlaylistsCallback(query), null);
    }

    /**
     * Fetches trending queries from the network with caching off and emits them as a RankedQuery
     * list. The response label is wrapped in a Jackson parser, and the second map step advances
     * that parser and hands it to the list converter.
     */
    @NonNull
    public final Observable<List<RankedQuery>> fetchSuggestionList() {
        TrendingsRequest request = new TrendingsRequest(dispatcher);
        final ParserComponents components = config;
        RequestExecutor executor = components.apiClient;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.settingsAdapter());
        builder.useCache = false;
        // Uses the trending request's own value instead of CACHE_EXPIRY.
        builder.connectTimeout = TrendingsRequest.TRENDING_TTL;
        builder.cachePolicy = CachePolicy.networkFirst();
        ApiRequest request2 = builder.build();
        // Built once per call and reused by each emission of the returned Observable.
        final ListConverter<RankedQuery> listConverter = ListConverter.of(new ModelConverter<>(RankedQuery.class));
        return executor.execute(request2).map(new Function() {
            @Override
            public final Object apply(Object o) throws IOException {
                String body = ((Outcome) o).getLabel();
                // Tied to the app's ObjectMapper, so the parser can bind values to objects.
                JsonFactory factory = new JsonFactory(components.mapperProvider.getObjectMapper());
                String json = body;
                // An empty response is parsed as an empty JSON object
                if (body == null) {
                    json = "{}";
                }
                return factory.createParser(json);
            }
        }).map(new Function<Object, List<RankedQuery>>() {
            @Override
            public final List<RankedQuery> apply(Object o) throws IOException {
                // A new parser has no current token, so it is moved onto the first one before the
                // list converter reads it.
                JsonParser parser = (JsonParser) o;
                parser.nextToken();
                return listConverter.convertResponse(parser, new ParseContext("trendings"));
            }
        });
    }

    /**
     * Fetches the combined suggestion page for a query. The response goes through a page
     * deserializer that also receives the query text, wrapped in a converter tied to the listed
     * tables. The result is unwrapped with ResultUnwrapper, and PageConverter, given the licence
     * holder, then builds the PageBundle.
     */
    public final Observable<PageBundle> fetchSuggestions(@NonNull SearchQuery query) {
        ParserComponents components = config;
        RequestExecutor executor = components.apiClient;
        ParserComponents components2 = config;
        SuggestRequest request = new SuggestRequest(dispatcher, query.getFormattedQuery());
        ConverterFactory resolver = components2.resolver;
        String formattedQuery = query.getFormattedQuery();
        SearchResponseDeserializer pageAdapter = new SearchResponseDeserializer(resolver.dependencies, resolver.dependencies.flagUpdateTable, resolver.newBufferAdapter(), resolver.newObjectAdapter(), resolver.newEntityAdapter(), resolver.newJsonListAdapter(), resolver.newUserAdapter(), resolver.newSongAdapter(), resolver.newPlainConverterAdapter(), resolver.newListAdapter(), resolver.newSettingsConverter(), formattedQuery);
        // The parsed page is emitted again whenever one of the tables of its sections changes.
        RequestBuilder builder = RequestBuilder.ofLegacy(request,
                resolver.wrap(TimedRetryConverter.of(pageAdapter, resolver.dependencies, resolver.dependencies.flagUpdateTable.getTableName(), "artists", "albums", "playlists", "tracks", "podcasts",
                "themeRadios", "users", resolver.dependencies.liveStreamDao.getTableName(), resolver.dependencies.jsonEntityDao.getTableName())));
        builder.connectTimeout = CACHE_EXPIRY;
        // Sets the request's custom URL (its cache key) to "suggest" and the query.
        builder.customUrl = "suggest_" + formattedQuery;
        ApiRequest request2 = builder.build();
        // Unlike the load methods, errors here reach the subscriber, not the listeners;
        // SuggestionCallback is not involved in this path.
        return executor.execute(request2).flatMap(new ResultUnwrapper()).map(ResultConverters.toFunction(new PageConverter(components.mapperProvider, BaseApplication.getApplicationComponent(DZMidlet.instance).getLicenceHolder())));
    }

    /**
     * Removes the listener from the registry so later callbacks skip it.
     */
    public final void detachListener(ArtistListener listener) {
        super.removeListener(listener);
    }

    /**
     * Requests section code 1 and delivers through AlbumsCallback: onTracks on success, onCancel
     * on error.
     */
    public final void loadAlbums(@NonNull SearchQuery query, int index, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 1, index);
        ParserComponents components = config;
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.pageAdapter());
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        sender.send(request2, new AlbumDataMapper().toListConverter(), new AlbumsCallback(query), null);
    }

    /**
     * Same podcast request as loadDefaultPodcasts, but with index 100 and the caller's cache
     * choice instead of 10 and cache-first.
     */
    public final void loadPodcastsPage(@NonNull SearchQuery query, boolean preferCache) {
        loadPodcasts(query, 100, preferCache);
    }

    /**
     * Section code 6 with index 100. Instead of using a callback, it returns an Observable that
     * maps the response to a RadioMix list.
     */
    @NonNull
    public final Observable<List<RadioMix>> fetchFavorites(@NonNull SearchQuery query, boolean preferCache) {
        ParserComponents components = config;
        RequestExecutor executor = components.apiClient;
        SearchMusicRequest request = new SearchMusicRequest(this.dispatcher, query.getFormattedQuery(), 6, 100);
        ConverterFactory factory = components.resolver;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, factory.wrap(factory.newSongAdapter()));
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        return executor.execute(request2).map(ResultConverters.toFunction(new PlaylistListConverter().toListConverter()));
    }

    /**
     * Listeners registered here are ArtistListener instances, which matches the casts in every
     * callback; a listener of another type in the registry would fail those casts.
     */
    public final void attachListener(ArtistListener listener) {
        super.addListener(listener);
    }

    /**
     * Index 10 and cache-first, the same defaults that every loadDefault method uses.
     */
    public final void loadDefaultAlbums(@NonNull SearchQuery query) {
        loadAlbums(query, 10, true);
    }

    /**
     * Section code 2, delivered through ArtistsCallback: onArtists on success, onRetry on error.
     */
    public final void loadArtists(@NonNull SearchQuery query, int index, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 2, index);
        ParserComponents components = config;
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.bufferAdapter());
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        sender.send(request2, new ArtistDataMapper().toListConverter(), new ArtistsCallback(query), null);
    }

    public final void loadDefaultArtists(@NonNull SearchQuery query) {
        loadArtists(query, 10, true);
    }

    /**
     * Section code 3, delivered through PodcastsCallback: onPlaylists on success, onFailure on
     * error.
     */
    public final void loadPlaylists(@NonNull SearchQuery query, int index, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 3, index);
        ParserComponents components = config;
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.entityListAdapter());
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        sender.send(request2, new PlaylistDataMapper().toListConverter(), new PodcastsCallback(query), null);
    }

    /**
     * Section code 8 with index 100, delivered through UsersCallback: onAlbums on success,
     * onRefresh on error.
     */
    public final void loadUsers(@NonNull SearchQuery query, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 8, 100);
        ParserComponents components = config;
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.plainAdapter());
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        sender.send(request2, new UserProfileConverter().toListConverter(), new UsersCallback(query), null);
    }

    public final void loadDefaultPlaylists(@NonNull SearchQuery query) {
        loadPlaylists(query, 10, true);
    }

    /**
     * Section code 4, delivered through TracksCallback: onTrackList on success, onDelete on error.
     */
    public final void loadTracks(@NonNull SearchQuery query, int index, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 4, index);
        ParserComponents components = config;
        RequestSender sender = guard;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, components.resolver.userListAdapter());
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        // Mode 4 asks for shows (SearchMusicRequest filter "SHOW"), so the podcast rows are mapped
        // to shows.
        sender.send(request2, new ShowConverter().toListConverter(), new TracksCallback(query), null);
    }

    /**
     * Section code 9 with index 100. This send passes no list converter, so OfflineCallback
     * receives the wrapped list adapter's result and casts it to a CursorItem for onItem.
     */
    public final void loadFavoriteTracks(@NonNull SearchQuery query, boolean preferCache) {
        SearchMusicRequest request = new SearchMusicRequest(dispatcher, query.getFormattedQuery(), 9, 100);
        ParserComponents components = config;
        RequestSender sender = guard;
        ConverterFactory converter = components.resolver;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, converter.wrap(converter.newListAdapter()));
        builder.cachePolicy = preferCache ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        builder.connectTimeout = CACHE_EXPIRY;
        ApiRequest request2 = builder.build();
        sender.send(request2, new OfflineCallback(query), null);
    }

    public final void loadDefaultTracks(@NonNull SearchQuery query) {
        loadTracks(query, 10, true);
    }

    public final void loadDefaultPodcasts(@NonNull SearchQuery query) {
        loadPodcasts(query, 10, true);
    }

    /**
     * Searches tracks in the local cache database under the offline policy, filtering by the
     * cleaned query through the offline store. The list is delivered through PlaylistsCallback,
     * like loadPodcasts.
     */
    public final void downloadOfflineTracks(@NonNull SearchQuery query) {
        CacheDatabase cache = this.config.localStore;
        RequestSender sender = this.guard;
        RequestBuilder requestBuilder = RequestBuilder.of(new QueryConverter.Type1Converter(cache.albumSource, query.cleanedQuery, this.offlineStore, 100));
        requestBuilder.cachePolicy = CachePolicy.offline();
        RequestBuilder r2 = requestBuilder.setPath(RestPath.SEARCH_TRACKS, new Object[]{query});
        // The cache key is the prefix followed by the query's string form, so two queries with
        // different text get different keys.
        r2.customUrl = new StringBuilder("offline_tracks_").append(query).toString();
        ApiRequest request = r2.build();
        sender.send(request, new TrackDataMapper().toListConverter(), new PlaylistsCallback(query), null);
    }

    /**
     * Routes loadFavoriteTracks results: a single CursorItem goes to onItem, and errors go to
     * onError without the query.
     */
    final class OfflineCallback implements RequestResultCallback {
        private SearchQuery query;

        public OfflineCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            // Converted once before the loop, so each listener called gets the same ApiError
            // instance; the other callbacks follow the same pattern.
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onError(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final BaseItem.CursorItem item = (BaseItem.CursorItem) result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onItem(item);
                }
            });
        }

        /**
         * Events are ignored here, as in every callback in this class.
         */
        public final void onEvent(int tag) {
        }
    }

    /**
     * Like OfflineCallback, it keeps its query but does not pass it to listeners; only the list or
     * the error is delivered.
     */
    public final class UsersCallback implements RequestResultCallback {
        private SearchQuery query;

        public UsersCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onRefresh(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final List radios = (List) result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onAlbums(radios);
                }
            });
        }

        public final void onEvent(int tag) {
        }
    }

    /**
     * Shared by loadPodcasts and downloadOfflineTracks, so online and offline results both arrive
     * through onPlaylistList together with the query.
     */
    final class PlaylistsCallback implements RequestResultCallback {
        SearchQuery query;

        public PlaylistsCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onSave(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final List playlists = (List)result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onPlaylistList(query, playlists);
                }
            });
        }

        public final void onEvent(int tag) {
        }

    }

    public final class PodcastsCallback implements RequestResultCallback {
        SearchQuery query;

        public PodcastsCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onFailure(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final List playlists = (List)result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onPlaylists(query, playlists);
                }
            });
        }

        public final void onEvent(int tag) {
        }

    }

    public final class TracksCallback implements RequestResultCallback {
        SearchQuery query;

        public TracksCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onDelete(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final List tracks = (List)result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onTrackList(query, tracks);
                }
            });
        }

        public final void onEvent(int tag) {
        }

    }

    public final class AlbumsCallback implements RequestResultCallback {
        SearchQuery query;

        public AlbumsCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onCancel(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final List albums = (List)result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onTracks(query, albums);
                }
            });
        }

        public final void onEvent(int tag) {
        }
    }

    public final class ArtistsCallback implements RequestResultCallback {
        SearchQuery query;

        public ArtistsCallback(SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onRetry(error);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final List datas = (List)result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onArtists(query, datas);
                }
            });
        }

        public final void onEvent(int tag) {
        }

    }

    /**
     * Turns a PageBundle into onPage, and reports a failure as onEmpty with the query alone; the
     * ApiError built from the exceptions is not forwarded.
     */
    public final class SuggestionCallback implements RequestResultCallback {
        @NonNull
        SearchQuery query;

        public SuggestionCallback(@NonNull SearchQuery query) {
            this.query = query;
        }

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onEmpty(query);
                }
            });
        }

        public final void onSuccess(@NonNull Object result) {
            final PageBundle bundle = (PageBundle) result;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((ArtistListener) listener).onPage(query, bundle);
                }
            });
        }

        public final void onEvent(int tag) {
        }

    }

    static {
        // The standard search-suggestion columns plus _id, which Android cursor adapters require.
        PROJECTION = new String[]{"suggest_format", "suggest_icon_1", "suggest_text_1", "suggest_intent_query", "_id", "suggest_intent_extra_data"};
        // One hour converts to 3,600,000 ms.
        CACHE_EXPIRY = TimeUnit.HOURS.toMillis(1L);
        TAG = SearchResultsLoader.class.getSimpleName();
    }
}
