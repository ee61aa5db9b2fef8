/*
 * Dagger factory that builds a new LiveStreamPlayingMediaFetcher on each get from four injected
 * providers: the session, the media info, the ObjectProvider of PlayingMediaRequestFactory and the
 * ContentRequester. Each provider's get is called anew on every call, so any sharing of instances
 * depends on how those providers are bound. The module is stored alongside them.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory providing an instance of the {@link PlayingMediaFetcher} interface.
 */
public final class LiveStreamRepositoryFactory implements Factory<PlayingMediaFetcher> {

    private final LiveStreamModule module;
    private final Provider<ParserComponents> sessionProvider;
    private final Provider<MediaInfo2> mediaInfoProvider;
    private final Provider<ObjectProvider<PlayingMediaRequestFactory>> cacheProvider;
    private final Provider<ContentRequester> requesterProvider;

    /**
     * Each argument is asserted non-null before it is stored. With assertions disabled, a null
     * provider is kept and fails only when get calls it.
     */
    private LiveStreamRepositoryFactory(LiveStreamModule module,
                                        Provider<ParserComponents> sessionProvider,
                                        Provider<MediaInfo2> mediaInfoProvider,
                                        Provider<ObjectProvider<PlayingMediaRequestFactory>> cacheProvider,
                                        Provider<ContentRequester> requesterProvider) {
        assert module != null;
        this.module = module;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert mediaInfoProvider != null;
        this.mediaInfoProvider = mediaInfoProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert requesterProvider != null;
        this.requesterProvider = requesterProvider;
    }

    /**
     * Public entry point, since the constructor is private; arguments are forwarded in the same
     * order.
     */
    public static Factory<PlayingMediaFetcher> create(LiveStreamModule module,
                                                      Provider<ParserComponents> session,
                                                      Provider<MediaInfo2> mediaInfo,
                                                      Provider<ObjectProvider<PlayingMediaRequestFactory>> cache,
                                                      Provider<ContentRequester> requester) {

        return new LiveStreamRepositoryFactory(module, session, mediaInfo, cache, requester);
    }

    @Override
    public final PlayingMediaFetcher get() {

        // Values are fetched and passed positionally in this order: session, media info,
        // request-factory provider, requester.
        return Preconditions.checkNotNull(new LiveStreamPlayingMediaFetcher(sessionProvider.get(),
                        mediaInfoProvider.get(), cacheProvider.get(), requesterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
