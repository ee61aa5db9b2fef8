/*
 * Song repository whose fetch methods share one pattern. Each one builds a TypedBundle, asks the
 * inherited model for a LegacyRequestInfo by request-type string, and wraps it in a RequestBuilder
 * with per-method cache flags and policy. It then submits the request through the injected
 * ContentRequester and maps the result with a SongResultMapper taken fresh from mapperProvider.
 * The request-type strings and bundle keys match the cases in SongsRequestFactory, which rejects
 * missing ids, non-positive counts and empty user ids. fetchSongsByIdsFlattened differs: it
 * decodes with an OfflineTrackListConverter, prefers offline data, skips observeOn and emits
 * tracks one at a time.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public final class SongsRepositoryImpl extends SongsRequestBase implements SongsRepository {

    /**
     * Every fetch method submits its built request through this requester.
     */
    @NonNull
    private final ContentRequester requestExecutor;

    @NonNull
    private final Provider<SongListRequest<OfflineTrack>> listProvider;

    /**
     * All arguments except listProvider and requestExecutor are forwarded to SongsRequestBase.
     */
    public SongsRepositoryImpl(
            @NonNull ParserComponents client,
            @NonNull MediaInfo2 request,
            ObjectProvider<SongsRequestHandler> queueProvider,
            @NonNull SpongeResultFactory settings,
            Logger cacheProvider,
            @NonNull SongsSource source,
            @NonNull Provider<SongResultMapper> mapperProvider,
            @NonNull Provider<SongListRequest<OfflineTrack>> listProvider,
            @NonNull ContentRequester requestExecutor) {
        super(client, request, queueProvider, settings, cacheProvider, source, mapperProvider);
        this.listProvider = listProvider;
        this.requestExecutor = requestExecutor;
    }

    @Override
    @NonNull
    public final Observable<List<PlayableTrackImpl>> fetchShuffledSongs(String userId) {
        ParserComponents config = this.config;
        // The fixed count of 200 passes the positive-count check in SongsRequestFactory's shuffle
        // case. A null or zero-length userId is rejected there with IllegalArgumentException.
        TypedBundle params = new TypedBundle.Builder()
                .putInteger("key__count", 200)
                .putString("key__user_id", userId)
                .build();
        LegacyRequestInfo request = model.loadWithPriority("fetchSongsData_shuffleSongs", requestFactory, params);
        RequestExecutor executor = config.apiClient;
        ContentRequester requester = this.requestExecutor;
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.genericAdapter());
        // Two settings here: the cache flag is switched off, and the default policy is set
        // explicitly. Compare fetchPersonalSongs, where the policy depends on the caller.
        requestBuilder.useCache = false;
        requestBuilder.cachePolicy = CachePolicy.defaultPolicy();
        // observeOn moves the mapping step and downstream delivery onto the API client's
        // scheduler. The mapper is fetched from its provider here, once per call, instead of being
        // held in a field.
        return requester.request(requestBuilder.build()).observeOn(executor.scheduler).map(ResultConverters.toFunction(mapperProvider.get().toListConverter()));
    }

    @Override
    @NonNull
    public final Observable<List<PlayableTrackImpl>> fetchSongsByIds(@NonNull List<String> trackIds) {
        ParserComponents config = this.config;
        TypedBundle params = new TypedBundle.Builder()
                .putStringList("key__track_ids", trackIds)
                .build();
        LegacyRequestInfo request = model.loadWithPriority("fetchSongsData_allSongs", requestFactory, params);
        RequestExecutor executor = config.apiClient;
        ContentRequester requester = this.requestExecutor;
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.genericAdapter());
        requestBuilder.useCache = false;
        // Unlike fetchShuffledSongs, this also sets noCache and leaves the cache policy at the
        // builder's default.
        requestBuilder.noCache = true;
        return requester.request(requestBuilder.build()).observeOn(executor.scheduler).map(ResultConverters.toFunction(mapperProvider.get().toListConverter()));
    }

    @Override
    @NonNull
    public final Observable<List<PlayableTrackImpl>> fetchSongsOrEpisodes(@NonNull List<String> trackIds, boolean isTalk) {
        ParserComponents config = this.config;
        List idList;
        // Each id is passed through Encoder.encode before it is sent. Empty input skips the loop
        // and sends Collections.emptyList(), which cannot be modified.
        if (trackIds.size() > 0) {
            idList = new ArrayList<>(trackIds.size());
            for (String id : trackIds) {
                idList.add(Encoder.encode(id));
            }
        } else {
            idList = Collections.emptyList();
        }
        TypedBundle params = new TypedBundle.Builder()
                .putStringList("key__track_ids", idList)
                .putBoolean("key__isTalk", isTalk)
                .build();
        // isTalk does two jobs. It chooses between the episode and song metadata request types,
        // and it is also sent as key__isTalk in the bundle.
        LegacyRequestInfo request = model.loadWithPriority(isTalk ? "fetchEpisodesData_episodesMetadata" : "fetchSongsData_songsMetadata", requestFactory, params);
        RequestExecutor executor = config.apiClient;
        ContentRequester requester = this.requestExecutor;
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.genericAdapter());
        requestBuilder.useCache = false;
        requestBuilder.noCache = true;
        requestBuilder.cachePolicy = CachePolicy.defaultPolicy();
        return requester.request(requestBuilder.build()).observeOn(executor.scheduler).map(ResultConverters.toFunction(mapperProvider.get().toListConverter()));
    }

    @Override
    @NonNull
    public final Observable<List<PlayableTrackImpl>> fetchPersonalSongs(boolean cacheFirst) {
        ParserComponents config = this.config;
        // The count of 1000 passes SongsRequestFactory's personal-songs check, which rejects zero
        // or less.
        TypedBundle params = new TypedBundle.Builder()
                .putInteger("key__count", 1000)
                .build();
        LegacyRequestInfo request = model.loadWithPriority("fetchSongsData_personalSongs", requestFactory, params);
        RequestExecutor executor = config.apiClient;
        ContentRequester requester = this.requestExecutor;
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(request, config.resolver.genericAdapter());
        requestBuilder.useCache = false;
        // cacheFirst true selects CachePolicy.cacheFirst(). false selects networkFirst(). This is
        // the only method whose policy the caller chooses.
        requestBuilder.cachePolicy = cacheFirst ? CachePolicy.cacheFirst() : CachePolicy.networkFirst();
        return requester.request(requestBuilder.build()).observeOn(executor.scheduler).map(ResultConverters.toFunction(mapperProvider.get().toListConverter()));
    }

    @Override
    @NonNull
    public final Observable<PlayableTrackImpl> fetchSongsByIdsFlattened(@NonNull List<String> trackIds) {
        ParserComponents sdkConfig = this.config;
        TypedBundle paramsBundle = new TypedBundle.Builder()
                .putStringList("key__track_ids", trackIds)
                .build();
        LegacyRequestInfo localRequest = model.loadWithPriority("fetchSongsData_allSongs", requestFactory, paramsBundle);
        // The converter receives the original, unencoded trackIds. The decoding adapter here is a
        // fresh JSON list decoder, not the generic adapter used by the other methods.
        OfflineTrackListConverter converter = new OfflineTrackListConverter(sdkConfig.resolver.newJsonListDecoder(), trackIds);
        ContentRequester requestExecutor = this.requestExecutor;
        RequestBuilder requestBuilder = RequestBuilder.ofLegacy(localRequest, converter);
        requestBuilder.useCache = false;
        // The request prefers offline data and explicitly sets noCache to false. This is the
        // opposite of fetchSongsByIds, which sends the same request type with noCache true.
        requestBuilder.cachePolicy = CachePolicy.offlineFirst();
        requestBuilder.noCache = false;
        // Emit the tracks of the loaded list one by one
        return requestExecutor.request(requestBuilder.build()).map(ResultConverters.toFunction(mapperProvider.get().toListConverter())).flatMap(new Function<List<PlayableTrackImpl>, Observable<? extends PlayableTrackImpl>>() {
            @Override
            public final Observable<? extends PlayableTrackImpl> apply(List<PlayableTrackImpl> trackList) {
                // For an empty list, fromIterable completes without emitting, so nothing is
                // emitted for that result. The Integer.MAX_VALUE passed to flatMap lets every
                // inner Observable be subscribed at once. With no observeOn, items arrive on
                // whatever thread the requester emits on.
                return Observable.fromIterable(trackList);
            }
        }, Integer.MAX_VALUE);
    }
}
