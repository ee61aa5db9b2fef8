package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The platform's start screens for the playback permissions.
 */
public final class AppModule2_ProvideProviderRequestFactory implements Factory<ProviderRequest> {
    private final AppModule2 module;
    private final Provider<PlaybackPermissions> playbackPermissionsProvider;

    private AppModule2_ProvideProviderRequestFactory(AppModule2 module, Provider<PlaybackPermissions> playbackPermissionsProvider) {
        assert module != null;
        this.module = module;
        assert playbackPermissionsProvider != null;
        this.playbackPermissionsProvider = playbackPermissionsProvider;
    }

    @Override
    public final ProviderRequest get() {
        return Preconditions.checkNotNull(AppModule2.provideProviderRequest(playbackPermissionsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProviderRequest> create(AppModule2 module, Provider<PlaybackPermissions> playbackPermissionsProvider) {
        return new AppModule2_ProvideProviderRequestFactory(module, playbackPermissionsProvider);
    }
}
