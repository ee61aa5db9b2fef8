package unnamed;

import dagger.internal.Factory;

/**
 * The installed app's version code, which PreferencesHolder compares with the stored blocked
 * version. Static binding, so the factory takes no module.
 */
public final class AppModule_ProvidePreferencesKeyFactory implements Factory<Integer> {
    private static final AppModule_ProvidePreferencesKeyFactory INSTANCE = new AppModule_ProvidePreferencesKeyFactory();

    @Override
    public final Integer get() {
        return AppModule.provideVersionCode();
    }

    public static Factory<Integer> create() {
        return INSTANCE;
    }
}
