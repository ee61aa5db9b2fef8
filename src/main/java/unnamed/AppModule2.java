package unnamed;

import dagger.Module;

/**
 * If none is supplied, ApplicationComponent.Builder creates a default instance.
 */
@Module
public final class AppModule2 {
    public AppModule2() {
    }
}
