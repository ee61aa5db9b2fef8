/*
 * Dagger factory for PlayerListener, the widest of these bindings: it keeps six providers, and
 * each get() resolves all of them and feeds the results to the static
 * AppModule.provideDownloadManager. The result passes through Preconditions.checkNotNull, so a
 * null return surfaces as a NullPointerException at injection time rather than later.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The player listener; every provider is resolved on each get().
 */
public final class AppModule_ProvidePlayerListenerFactory implements Factory<PlayerListener> {
    private final AppModule module;
    private final Provider<ParserComponents> parserComponentsProvider;
    private final Provider<MediaInfo2> mediaInfoProvider;
    private final Provider<Context> contextProvider;
    private final Provider<PositionHolder> positionHolderProvider;
    private final Provider<CarrierInfo> carrierInfoProvider;
    private final Provider<NetworkInfoProvider> networkInfoProvider;

    /**
     * create and this constructor take the providers in the same order that get() passes their
     * values to provideDownloadManager.
     */
    private AppModule_ProvidePlayerListenerFactory(AppModule module, Provider<ParserComponents> parserComponentsProvider, Provider<MediaInfo2> mediaInfoProvider, Provider<Context> contextProvider, Provider<PositionHolder> positionHolderProvider, Provider<CarrierInfo> carrierInfoProvider, Provider<NetworkInfoProvider> networkInfoProvider) {
        // Each assert is checked only with assertions enabled; without them a null provider is
        // stored silently and the failure appears at the first get().
        assert module != null;
        this.module = module;
        assert parserComponentsProvider != null;
        this.parserComponentsProvider = parserComponentsProvider;
        assert mediaInfoProvider != null;
        this.mediaInfoProvider = mediaInfoProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert positionHolderProvider != null;
        this.positionHolderProvider = positionHolderProvider;
        assert carrierInfoProvider != null;
        this.carrierInfoProvider = carrierInfoProvider;
        assert networkInfoProvider != null;
        this.networkInfoProvider = networkInfoProvider;
    }

    @Override
    public final PlayerListener get() {
        // Arguments are evaluated left to right, so parserComponentsProvider is resolved first and
        // networkInfoProvider last; if one of them throws, the later providers are not called and
        // no listener is built.
        return Preconditions.checkNotNull(AppModule.provideDownloadManager(parserComponentsProvider.get(), mediaInfoProvider.get(), contextProvider.get(),
                        positionHolderProvider.get(), carrierInfoProvider.get(), networkInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayerListener> create(AppModule module, Provider<ParserComponents> parserComponentsProvider, Provider<MediaInfo2> mediaInfoProvider, Provider<Context> contextProvider, Provider<PositionHolder> positionHolderProvider, Provider<CarrierInfo> carrierInfoProvider, Provider<NetworkInfoProvider> networkInfoProvider) {
        return new AppModule_ProvidePlayerListenerFactory(module, parserComponentsProvider, mediaInfoProvider, contextProvider, positionHolderProvider, carrierInfoProvider, networkInfoProvider);
    }
}
