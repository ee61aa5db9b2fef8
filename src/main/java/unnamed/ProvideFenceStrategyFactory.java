/*
 * Dagger factory for the FenceStrategy. Each get() takes AwarenessSettings from its provider and
 * lets AwarenessModule.provideFenceStrategy choose between the headphone and fallback strategies.
 * The choice therefore follows the config flag at the time of the call.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFenceStrategyFactory implements Factory<FenceStrategy> {
    private static final boolean assertionsDisabled;
    private final AwarenessModule module;
    private final Provider<AwarenessSettings> fenceHelperProvider;

    static {
        // True unless assertions are enabled for this class; only when it is false are the
        // constructor arguments checked for null.
        boolean disabled;
        if (ProvideFenceStrategyFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ProvideFenceStrategyFactory(AwarenessModule awarenessModule, Provider<AwarenessSettings> provider) {
        if (assertionsDisabled || awarenessModule != null) {
            this.module = awarenessModule;
            if (assertionsDisabled || provider != null) {
                this.fenceHelperProvider = provider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static Factory<FenceStrategy> create(AwarenessModule module, Provider<AwarenessSettings> provider) {
        return new ProvideFenceStrategyFactory(module, provider);
    }

    @Override
    public final FenceStrategy get() {
        // A new strategy object is returned on each call.
        return Preconditions.checkNotNull(AwarenessModule.provideFenceStrategy(this.fenceHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
