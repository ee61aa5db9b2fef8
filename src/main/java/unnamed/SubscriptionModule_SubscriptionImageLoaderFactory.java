/*
 * Dagger factory for the subscription ImageLoader: create() keeps one provider per dependency, and
 * each get() pulls all five and constructs a new ImageLoader, so no instance is shared between
 * calls.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new subscription data source ({@link ImageLoader}) on every get().
 */
public final class SubscriptionModule_SubscriptionImageLoaderFactory implements Factory<ImageLoader> {
    private final SubscriptionModule module;
    private final Provider<SpongeResultFactory> resultFactoryProvider;
    private final Provider<ParserComponents> parserProvider;
    private final Provider<MediaInfo2> mediaInfoProvider;
    private final Provider<ObjectProvider<SessionCache>> requestFactoryProvider;
    private final Provider<Logger> loggerProvider;

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider goes unnoticed
     * until get() calls it and throws NullPointerException.
     */
    private SubscriptionModule_SubscriptionImageLoaderFactory(SubscriptionModule module,
            Provider<SpongeResultFactory> resultFactoryProvider, Provider<ParserComponents> parserProvider,
            Provider<MediaInfo2> mediaInfoProvider, Provider<ObjectProvider<SessionCache>> requestFactoryProvider,
            Provider<Logger> loggerProvider) {
        assert module != null;
        this.module = module;
        assert resultFactoryProvider != null;
        this.resultFactoryProvider = resultFactoryProvider;
        assert parserProvider != null;
        this.parserProvider = parserProvider;
        assert mediaInfoProvider != null;
        this.mediaInfoProvider = mediaInfoProvider;
        assert requestFactoryProvider != null;
        this.requestFactoryProvider = requestFactoryProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final ImageLoader get() {
        // The argument order differs from create(): the parser comes first and the result factory
        // fourth, matching the ImageLoader constructor, so a change to either parameter list needs
        // this call checked. The null check cannot fail, since a constructor never yields null.
        return Preconditions.checkNotNull(new ImageLoader(parserProvider.get(), mediaInfoProvider.get(),
                        requestFactoryProvider.get(), resultFactoryProvider.get(), loggerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageLoader> create(SubscriptionModule module,
            Provider<SpongeResultFactory> resultFactoryProvider, Provider<ParserComponents> parserProvider,
            Provider<MediaInfo2> mediaInfoProvider, Provider<ObjectProvider<SessionCache>> requestFactoryProvider,
            Provider<Logger> loggerProvider) {
        return new SubscriptionModule_SubscriptionImageLoaderFactory(module, resultFactoryProvider, parserProvider,
                mediaInfoProvider, requestFactoryProvider, loggerProvider);
    }
}
