/*
 * Dagger factory for EventTracker: each get() takes a Context from contextProvider, hands it to
 * AppModule.provideRepository, and passes the result through Preconditions.checkNotNull, so a null
 * tracker throws a NullPointerException.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A new EventTracker for the context.
 */
public final class AppModule_ProvideEventTrackerFactory implements Factory<EventTracker> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AppModule_ProvideEventTrackerFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final EventTracker get() {
        return Preconditions.checkNotNull(AppModule.provideRepository(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventTracker> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideEventTrackerFactory(module, contextProvider);
    }
}
