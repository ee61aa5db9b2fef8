/*
 * Dagger factory for UsageEventLogger that takes no providers: get() returns the result of the
 * static AppModule.provideCacheFlusher, rejecting null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The session current at the moment of get().
 */
public final class AppModule_ProvideTrackerFactory implements Factory<UsageEventLogger> {
    private final AppModule module;

    private AppModule_ProvideTrackerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final UsageEventLogger get() {
        // Called on every get(), so the logger a caller receives is whatever provideCacheFlusher
        // returns at that moment.
        return Preconditions.checkNotNull(AppModule.provideCacheFlusher(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UsageEventLogger> create(AppModule module) {
        return new AppModule_ProvideTrackerFactory(module);
    }
}
