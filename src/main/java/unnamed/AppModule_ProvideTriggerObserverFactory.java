/*
 * Dagger factory for AppInfo: get() resolves a CarrierInfo and a PlaybackSource and combines them
 * through the static AppModule.provideMusicSource, whose null result is rejected.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The app information shown on the feedback screen.
 */
public final class AppModule_ProvideTriggerObserverFactory implements Factory<AppInfo> {
    private final AppModule module;
    private final Provider<CarrierInfo> carrierInfoProvider;
    /**
     * Its PlaybackSource values come from the Provider<PlaybackSource> passed to create, which is
     * asked again on each get().
     */
    private final Provider<PlaybackSource> playbackSourceProvider;

    private AppModule_ProvideTriggerObserverFactory(AppModule module, Provider<CarrierInfo> carrierInfoProvider, Provider<PlaybackSource> playbackSourceProvider) {
        assert module != null;
        this.module = module;
        assert carrierInfoProvider != null;
        this.carrierInfoProvider = carrierInfoProvider;
        assert playbackSourceProvider != null;
        this.playbackSourceProvider = playbackSourceProvider;
    }

    @Override
    public final AppInfo get() {
        // The carrier info is resolved before the playback source, by left-to-right argument
        // evaluation; an exception from the first skips the second.
        return Preconditions.checkNotNull(AppModule.provideMusicSource(carrierInfoProvider.get(), playbackSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppInfo> create(AppModule module, Provider<CarrierInfo> carrierInfoProvider, Provider<PlaybackSource> playbackSourceProvider) {
        return new AppModule_ProvideTriggerObserverFactory(module, carrierInfoProvider, playbackSourceProvider);
    }
}
