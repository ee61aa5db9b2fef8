/*
 * Exposes StartScreensModule.provideProviderRequest as a dagger Factory: create() wraps the
 * permissions provider, and each get() reads the current PlaybackPermissions and passes them to
 * the static method, throwing NullPointerException if it returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The platform's start screens for the playback permissions.
 */
public final class StartScreensModule_ProvideProviderRequestFactory implements Factory<ProviderRequest> {
    private final StartScreensModule module;
    private final Provider<PlaybackPermissions> playbackPermissionsProvider;

    private StartScreensModule_ProvideProviderRequestFactory(StartScreensModule module, Provider<PlaybackPermissions> playbackPermissionsProvider) {
        assert module != null;
        this.module = module;
        assert playbackPermissionsProvider != null;
        this.playbackPermissionsProvider = playbackPermissionsProvider;
    }

    @Override
    public final ProviderRequest get() {
        // Nothing is cached here: each call reads the permissions again and builds a fresh
        // request, so the @Singleton scope has to come from whatever holds this factory.
        return Preconditions.checkNotNull(StartScreensModule.provideProviderRequest(playbackPermissionsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProviderRequest> create(StartScreensModule module, Provider<PlaybackPermissions> playbackPermissionsProvider) {
        return new StartScreensModule_ProvideProviderRequestFactory(module, playbackPermissionsProvider);
    }
}
