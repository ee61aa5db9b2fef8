/*
 * Dagger factory that returns the GatekeepManager held by the app's service container, via
 * AwarenessModule.provideSettings.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSettingsFactory implements Factory<GatekeepManager> {
    private static final boolean assertionsDisabled;
    private final AwarenessModule module;

    static {
        // True unless assertions are enabled for this class; the module null check runs only when
        // this is false.
        boolean disabled;
        if (ProvideSettingsFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ProvideSettingsFactory(AwarenessModule awarenessModule) {
        if (assertionsDisabled || awarenessModule != null) {
            this.module = awarenessModule;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<GatekeepManager> create(AwarenessModule module) {
        return new ProvideSettingsFactory(module);
    }

    @Override
    public final GatekeepManager get() {
        // The manager is read from the container on each call, and a null one throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(AwarenessModule.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
