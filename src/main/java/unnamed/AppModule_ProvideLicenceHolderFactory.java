/*
 * Dagger factory for the LicenceHolder binding: get() returns
 * AppModule.provideNotificationHandler(), and a null result throws a NullPointerException through
 * Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A new LicenceHolder.
 */
public final class AppModule_ProvideLicenceHolderFactory implements Factory<LicenceHolder> {
    private final AppModule module;

    private AppModule_ProvideLicenceHolderFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final LicenceHolder get() {
        return Preconditions.checkNotNull(AppModule.provideNotificationHandler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LicenceHolder> create(AppModule module) {
        return new AppModule_ProvideLicenceHolderFactory(module);
    }
}
