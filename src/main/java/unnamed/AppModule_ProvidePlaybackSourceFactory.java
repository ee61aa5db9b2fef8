/*
 * Dagger factory for the PlaybackSource binding: get() resolves the context and the
 * NetworkInfoProvider, then builds the result through the static AppModule.provideAudioPlayer, and
 * a null from it becomes a NullPointerException carrying the @Provides message.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The audio output state source (AppModule.provideAudioPlayer).
 */
public final class AppModule_ProvidePlaybackSourceFactory implements Factory<PlaybackSource> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NetworkInfoProvider> connectivityProvider;

    private AppModule_ProvidePlaybackSourceFactory(AppModule module, Provider<Context> contextProvider,
                                                   Provider<NetworkInfoProvider> connectivityProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert connectivityProvider != null;
        this.connectivityProvider = connectivityProvider;
    }

    /**
     * Nothing is cached here: each call asks both providers again and calls provideAudioPlayer
     * again, so whether one instance is reused depends on the providers passed to create.
     */
    @Override
    public final PlaybackSource get() {
        return Preconditions.checkNotNull(AppModule.provideAudioPlayer(contextProvider.get(), connectivityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlaybackSource> create(AppModule module, Provider<Context> contextProvider,
                                                 Provider<NetworkInfoProvider> connectivityProvider) {
        return new AppModule_ProvidePlaybackSourceFactory(module, contextProvider, connectivityProvider);
    }
}
