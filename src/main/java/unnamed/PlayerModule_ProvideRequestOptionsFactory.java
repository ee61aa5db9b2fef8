package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The player's radio request factory, wrapped as the object provider ThemeRadioServiceImpl takes.
 * Unscoped: each get() builds a new one.
 */
public final class PlayerModule_ProvideRequestOptionsFactory implements Factory<ObjectProvider<ThemeRadioRequestFactory>> {
    private final PlayerModule module;

    private PlayerModule_ProvideRequestOptionsFactory(PlayerModule module) {
        this.module = module;
    }

    @Override
    public final ObjectProvider<ThemeRadioRequestFactory> get() {
        return Preconditions.checkNotNull(
                new ObjectProviderImpl<ThemeRadioRequestFactory>(new RadioRequestFactory()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectProvider<ThemeRadioRequestFactory>> create(PlayerModule module) {
        return new PlayerModule_ProvideRequestOptionsFactory(module);
    }
}
