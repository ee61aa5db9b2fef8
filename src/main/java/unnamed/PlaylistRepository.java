/*
 * Loads a page for a playlist id through the API client and returns it as a timestamped entity.
 * The request carries the locale key, user name, debug flag, session user id and the injected
 * mappers and filters. The response is parsed by a DynamicPageParser built over the local store's
 * tables, under the caller's cache policy, and the kept JSON is then read into a JsonRpcRequest.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class PlaylistRepository extends WeakListenerRegistry implements PlaylistSource {
    private static final long CACHE_DURATION = TimeUnit.HOURS.toMillis(3);
    @NonNull
    private final KeyProvider localeProvider;
    @NonNull
    private final UserIdProvider userStore;
    @NonNull
    private final UserNameProvider settingsProvider;
    @NonNull
    private final DebugFlagProvider artistService;
    @NonNull
    private final PositionHolder trackMapper;
    @NonNull
    private final TimeZoneProvider playlistCache;
    @NonNull
    private final PlaybackPermissions contentFilter;

    public PlaylistRepository(@NonNull ParserComponents config, @NonNull MediaInfo2 mediaInfo, @NonNull KeyProvider localeProvider, @NonNull UserIdProvider userStore, @NonNull UserNameProvider settingsProvider, @NonNull DebugFlagProvider artistService, @NonNull PositionHolder trackMapper, @NonNull TimeZoneProvider playlistCache, @NonNull PlaybackPermissions contentFilter) {
        super(config, mediaInfo);
        this.localeProvider = localeProvider;
        this.userStore = userStore;
        this.settingsProvider = settingsProvider;
        this.artistService = artistService;
        this.trackMapper = trackMapper;
        this.playlistCache = playlistCache;
        this.contentFilter = contentFilter;
    }

    @Override
    public final Observable<TimedEntity> loadPlaylist(@NonNull String id, boolean uniquePlaylist, @NonNull CachePolicy cachePolicy) {
        RequestExecutor requestExecutor = this.config.apiClient;
        // User name and debug flag come from static getters and the user id from the current
        // session; uniquePlaylist is passed through as given.
        PageGetRequest pageGetRequest = new PageGetRequest(this.dispatcher, id, this.localeProvider.getKey(), uniquePlaylist, UserNameProvider.getUserName(), DebugFlagProvider.getDebugFlag(), SessionManager2.getUserId(), this.trackMapper, this.playlistCache, this.contentFilter);
        ParserComponents config = this.config;
        CacheDatabase localStore = config.localStore;
        ConverterFactory resolver = config.resolver;
        // The parser is given the local store itself, each of its tables and a settings converter,
        // and is then wrapped by the resolver for the builder.
        DynamicPageParser processor = new DynamicPageParser(localStore, resolver.newSettingsConverter(), localStore.albumFormatter, localStore.itemStore, localStore.artistDao, localStore.albumSource, localStore.dataStore, localStore.themeRadiosTable, localStore.podcastTable, localStore.liveStreamDao);
        RequestBuilder<TimedEntry> builder = RequestBuilder.ofLegacy(pageGetRequest, resolver.wrap(processor));
        // The caller's policy is set on the builder before build, so it applies to this request.
        builder.cachePolicy = cachePolicy;
        // Results are observed on the executor's own scheduler, then the raw page the parser kept
        // is read into its sections.
        final ObjectMapper mapper = config.mapperProvider.getObjectMapper();
        return requestExecutor.execute(builder.build())
                .observeOn(requestExecutor.scheduler)
                .map(new Function<Object, TimedEntity>() {
                    @Override
                    public TimedEntity apply(Object result) throws Exception {
                        // The builder is typed for TimedEntry, so this cast matches the parsed
                        // result; the entry's timestamp is carried over unchanged.
                        TimedEntry entry = (TimedEntry) result;
                        // A label that is not valid JSON for JsonRpcRequest makes readValue throw,
                        // and RxJava's map turns that into an error on the returned Observable.
                        return new TimedEntity(mapper.readValue(entry.entry.getLabel(), JsonRpcRequest.class), entry.timestamp);
                    }
                });
    }
}
