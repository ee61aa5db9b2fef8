/*
 * Dagger factory for AwarenessSettings. Each get() fetches the GatekeepManager from its provider
 * and wraps it in a new AwarenessSettings through AwarenessModule.provideFenceHelper.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFenceHelperFactory implements Factory<AwarenessSettings> {
    private static final boolean assertionsDisabled;
    private final AwarenessModule module;
    private final Provider<GatekeepManager> settingsProvider;

    static {
        // True unless assertions are enabled for this class; while true, the constructor accepts
        // null arguments unchecked.
        boolean disabled;
        if (ProvideFenceHelperFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ProvideFenceHelperFactory(AwarenessModule awarenessModule, Provider<GatekeepManager> provider) {
        // The module is checked first and then the provider; with assertions on, a null one throws
        // AssertionError.
        if (assertionsDisabled || awarenessModule != null) {
            this.module = awarenessModule;
            if (assertionsDisabled || provider != null) {
                this.settingsProvider = provider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static Factory<AwarenessSettings> create(AwarenessModule module, Provider<GatekeepManager> provider) {
        return new ProvideFenceHelperFactory(module, provider);
    }

    @Override
    public final AwarenessSettings get() {
        // Preconditions.checkNotNull throws NullPointerException with this message if the provider
        // method returns null.
        return Preconditions.checkNotNull(AwarenessModule.provideFenceHelper(this.settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
