package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Loads playlist pages from the API. A DynamicPageParser stores the parsed items through the local
 * store's DAOs.
 */
public final class PlaylistRepository extends WeakListenerRegistry implements PlaylistSource {
    /**
     * 3 h = 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static final long CACHE_DURATION = TimeUnit.HOURS.toMillis(3);
    @NonNull
    private final AppContext localeProvider;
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

    public PlaylistRepository(@NonNull ParserComponents config, @NonNull MediaInfo2 mediaInfo, @NonNull AppContext localeProvider, @NonNull UserIdProvider userStore, @NonNull UserNameProvider settingsProvider, @NonNull DebugFlagProvider artistService, @NonNull PositionHolder trackMapper, @NonNull TimeZoneProvider playlistCache, @NonNull PlaybackPermissions contentFilter) {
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
        PageGetRequest pageGetRequest = new PageGetRequest(this.dispatcher, id, this.localeProvider.getLocale(), uniquePlaylist, UserNameProvider.current(), DebugFlagProvider.current(), SessionManager2.get().userId, this.trackMapper, this.playlistCache, this.contentFilter);
        ParserComponents config = this.config;
        CacheDatabase localStore = config.localStore;
        ConverterFactory resolver = config.resolver;
        DynamicPageParser processor = new DynamicPageParser(localStore, resolver.getTypeAdapters(), localStore.trackDao, localStore.albumDao, localStore.playlistDao, localStore.artistDao, localStore.episodeDao, localStore.showDao, localStore.radioDao, localStore.userDao);
        RequestBuilder builder = RequestBuilder.create(pageGetRequest, resolver.createConverter(processor));
        builder.cachePolicy = cachePolicy;
        builder.cacheDuration = CACHE_DURATION;
        // Results are observed on the executor's own scheduler, then mapped through OfflineItem
        // with the offline cache.
        return requestExecutor.execute(builder.build())
                .observeOn(requestExecutor.scheduler)
                .map(Mapper.of((Converter) new OfflineItem(config.offlineCache, new AudioAdItem())));
    }
}
