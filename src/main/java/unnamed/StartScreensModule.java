package unnamed;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * If none is supplied, ApplicationComponent.Builder creates a default instance.
 */
@Module
public final class StartScreensModule {
    public StartScreensModule() {
    }

    /** The platform's screens for the start, chosen by the playback permissions. */
    @Provides
    @Singleton
    static ProviderRequest provideProviderRequest(PlaybackPermissions permissions) {
        return AppSettings.createProviderRequest(permissions);
    }
}
