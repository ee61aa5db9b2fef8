/*
 * Builds the theme radio service for dependency injection. Each get() asks its four providers for
 * the parser components, media info, radio request factory and key provider, in that order, and
 * passes them to a new ThemeRadioServiceImpl. Nothing is cached here, so each call yields a
 * separate service.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the theme radio service from the parser components, the media info, the radio request
 * factory and the key provider.
 */
public final class PlayerModule_ProvideThemeRadioServiceFactory implements Factory<ThemeRadioService> {
    private final PlayerModule module;
    /**
     * Providers are kept rather than their values, so each get() fetches afresh and any reuse
     * depends on how each provider is scoped.
     */
    private final Provider<ParserComponents> parserProvider;
    private final Provider<MediaInfo2> mediaInfoProvider;
    private final Provider<ObjectProvider<ThemeRadioRequestFactory>> requestFactoryProvider;
    private final Provider<KeyProvider> keyProvider;

    private PlayerModule_ProvideThemeRadioServiceFactory(PlayerModule module, Provider<ParserComponents> parserProvider,
                                                        Provider<MediaInfo2> mediaInfoProvider,
                                                        Provider<ObjectProvider<ThemeRadioRequestFactory>> requestFactoryProvider,
                                                        Provider<KeyProvider> keyProvider) {
        this.module = module;
        this.parserProvider = parserProvider;
        this.mediaInfoProvider = mediaInfoProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.keyProvider = keyProvider;
    }

    @Override
    public final ThemeRadioService get() {
        // A value just made with new is never null, so the Dagger null check passes here.
        return Preconditions.checkNotNull(
                new ThemeRadioServiceImpl(parserProvider.get(), mediaInfoProvider.get(), requestFactoryProvider.get(), keyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private, so this is the only way to get the factory.
     */
    public static Factory<ThemeRadioService> create(PlayerModule module, Provider<ParserComponents> parserProvider,
                                                    Provider<MediaInfo2> mediaInfoProvider,
                                                    Provider<ObjectProvider<ThemeRadioRequestFactory>> requestFactoryProvider,
                                                    Provider<KeyProvider> keyProvider) {
        return new PlayerModule_ProvideThemeRadioServiceFactory(module, parserProvider, mediaInfoProvider, requestFactoryProvider, keyProvider);
    }
}
