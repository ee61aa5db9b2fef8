/*
 * Dagger factory that wraps the module's application context in a new
 * AwarenessPendingIntentProvider on each get().
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePendingIntentFactory implements Factory<PendingIntentProvider> {
    private static final boolean assertionsDisabled;
    private final AwarenessModule module;

    static {
        // True unless assertions are enabled for this class; the module null check runs only when
        // this is false.
        boolean disabled;
        if (ProvidePendingIntentFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ProvidePendingIntentFactory(AwarenessModule awarenessModule) {
        if (assertionsDisabled || awarenessModule != null) {
            this.module = awarenessModule;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<PendingIntentProvider> create(AwarenessModule module) {
        return new ProvidePendingIntentFactory(module);
    }

    @Override
    public final PendingIntentProvider get() {
        AwarenessModule awarenessModule = this.module;
        // The provider is built here directly from appContext, so checkNotNull on this freshly
        // constructed object always passes.
        return (PendingIntentProvider) Preconditions.checkNotNull(new AwarenessPendingIntentProvider(awarenessModule.appContext), "Cannot return null from a non-@Nullable @Provides method");
    }
}
