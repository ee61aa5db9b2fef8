/*
 * Supplies the feed's SubComponent on each get() by taking a builder from the provider and
 * building it straight away.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the feed's data sub component from a new builder on every get().
 */
public final class FeedModule_ProvideSubComponentFactory implements Factory<SubComponent> {
    private final FeedModule module;
    private final Provider<SubComponent.SubComponentBuilder> builderProvider;

    private FeedModule_ProvideSubComponentFactory(FeedModule module,
                                                  Provider<SubComponent.SubComponentBuilder> builderProvider) {
        assert module != null;
        this.module = module;
        assert builderProvider != null;
        this.builderProvider = builderProvider;
    }

    @Override
    public final SubComponent get() {
        // Each call builds from whatever builder the provider returns at that moment. checkNotNull
        // throws a NullPointerException with the message below if build() returns null.
        return Preconditions.checkNotNull(builderProvider.get().build(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SubComponent> create(FeedModule module,
                                               Provider<SubComponent.SubComponentBuilder> builderProvider) {
        return new FeedModule_ProvideSubComponentFactory(module, builderProvider);
    }
}
