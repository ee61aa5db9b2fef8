/*
 * Dagger factory that assembles a SongsRepositoryImpl from one module and nine providers. get()
 * resolves most providers into instances on each call. mapperProvider and listProvider are passed
 * through still wrapped, so the repository resolves a SongResultMapper itself inside each fetch
 * method. The constructor is private, so instances come only from create(), which forwards its
 * arguments unchanged.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SongsRepositoryFactory implements Factory<SongsRepository> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    private final Provider<SpongeResultFactory> settingsProvider;

    private final Provider<ParserComponents> clientProvider;

    private final Provider<MediaInfo2> requestProvider;

    private final Provider<Logger> cacheProvider;

    private final Provider<ObjectProvider<SongsRequestHandler>> queueProvider;

    private final Provider<SongsSource> sourceProvider;

    /**
     * Kept as a Provider all the way into SongsRepositoryImpl, which calls get() on it each time a
     * fetch method maps a response.
     */
    private final Provider<SongResultMapper> mapperProvider;

    /**
     * Also passed on as a Provider rather than being resolved in get().
     */
    private final Provider<SongListRequest<OfflineTrack>> listProvider;

    private final Provider<ContentRequester> executorProvider;

    static {
        // Evaluated once when the class initialises. Every constructor check in this class reads
        // this single value.
        $assertionsDisabled = !SongsRepositoryFactory.class.desiredAssertionStatus();
    }

    /**
     * Each null check runs only with assertions enabled. With assertions off, a null provider is
     * stored and fails with a NullPointerException when get() calls it.
     */
    private SongsRepositoryFactory(SongsModule module, Provider<SpongeResultFactory> settingsProvider, Provider<ParserComponents> clientProvider, Provider<MediaInfo2> requestProvider, Provider<Logger> cacheProvider, Provider<ObjectProvider<SongsRequestHandler>> queueProvider, Provider<SongsSource> sourceProvider, Provider<SongResultMapper> mapperProvider, Provider<SongListRequest<OfflineTrack>> listProvider, Provider<ContentRequester> executorProvider) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!$assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
        if (!$assertionsDisabled && clientProvider == null) {
            throw new AssertionError();
        }
        this.clientProvider = clientProvider;
        if (!$assertionsDisabled && requestProvider == null) {
            throw new AssertionError();
        }
        this.requestProvider = requestProvider;
        if (!$assertionsDisabled && cacheProvider == null) {
            throw new AssertionError();
        }
        this.cacheProvider = cacheProvider;
        if (!$assertionsDisabled && queueProvider == null) {
            throw new AssertionError();
        }
        this.queueProvider = queueProvider;
        if (!$assertionsDisabled && sourceProvider == null) {
            throw new AssertionError();
        }
        this.sourceProvider = sourceProvider;
        if (!$assertionsDisabled && mapperProvider == null) {
            throw new AssertionError();
        }
        this.mapperProvider = mapperProvider;
        if (!$assertionsDisabled && listProvider == null) {
            throw new AssertionError();
        }
        this.listProvider = listProvider;
        if (!$assertionsDisabled && executorProvider == null) {
            throw new AssertionError();
        }
        this.executorProvider = executorProvider;
    }

    @Override
    public SongsRepository get() {
        // Four providers are resolved into locals first. queueProvider, sourceProvider and
        // executorProvider are resolved inline as constructor arguments, in argument order, so
        // every get() call pulls a fresh value from each of the seven.
        SpongeResultFactory settings = settingsProvider.get();
        ParserComponents client = clientProvider.get();
        MediaInfo2 request = requestProvider.get();
        Logger cache = cacheProvider.get();
        // SongsRepositoryImpl expects client, request, queue, settings, cache, source, mapper
        // provider, list provider, executor in that order. This differs from the factory's own
        // parameter order. The checkNotNull cannot fail on a just-constructed object.
        return (SongsRepository) Preconditions.checkNotNull(new SongsRepositoryImpl(client, request, queueProvider.get(), settings, cache, sourceProvider.get(), mapperProvider, listProvider, executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Arguments pass straight through in the same order the constructor declares them.
     */
    public static Factory<SongsRepository> create(SongsModule module, Provider<SpongeResultFactory> settingsProvider, Provider<ParserComponents> clientProvider, Provider<MediaInfo2> requestProvider, Provider<Logger> cacheProvider, Provider<ObjectProvider<SongsRequestHandler>> queueProvider, Provider<SongsSource> sourceProvider, Provider<SongResultMapper> mapperProvider, Provider<SongListRequest<OfflineTrack>> listProvider, Provider<ContentRequester> executorProvider) {
        return new SongsRepositoryFactory(module, settingsProvider, clientProvider, requestProvider, cacheProvider, queueProvider, sourceProvider, mapperProvider, listProvider, executorProvider);
    }
}
