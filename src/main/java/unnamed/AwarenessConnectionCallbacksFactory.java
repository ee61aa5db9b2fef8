/*
 * Dagger factory that builds a new AwarenessConnectionCallbacks on each get(). The client, the
 * pending-intent provider and the fence strategy each come from their own provider, and the
 * members injector then runs on the result. AwarenessConnectionCallbacksMembersInjector registers
 * the callbacks with the Google API client and calls connect(). Getting an instance through that
 * injector therefore starts a connection.
 */
package unnamed;

import dagger.internal.Factory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AwarenessConnectionCallbacksFactory implements Factory<AwarenessConnectionCallbacks> {
    private static final boolean assertionsDisabled;
    private final MembersInjector<AwarenessConnectionCallbacks> membersInjector;
    private final Provider<AwarenessClient> clientProvider;
    private final Provider<PendingIntentProvider> intentProviderProvider;
    private final Provider<FenceStrategy> fenceStrategyProvider;

    static {
        // True unless assertions are enabled for this class; while true, the constructor's null
        // checks are skipped.
        boolean disabled;
        if (AwarenessConnectionCallbacksFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private AwarenessConnectionCallbacksFactory(MembersInjector<AwarenessConnectionCallbacks> membersInjector, Provider<AwarenessClient> awarenessClientProvider, Provider<PendingIntentProvider> pendingIntentProviderProvider, Provider<FenceStrategy> strategyProvider) {
        // Each argument is checked in turn, from the members injector to the strategy provider.
        // With assertions on, the first null one throws AssertionError and the later ones are not
        // examined.
        if (assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            if (assertionsDisabled || awarenessClientProvider != null) {
                this.clientProvider = awarenessClientProvider;
                if (assertionsDisabled || pendingIntentProviderProvider != null) {
                    this.intentProviderProvider = pendingIntentProviderProvider;
                    if (assertionsDisabled || strategyProvider != null) {
                        this.fenceStrategyProvider = strategyProvider;
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static Factory<AwarenessConnectionCallbacks> create(MembersInjector<AwarenessConnectionCallbacks> membersInjector, Provider<AwarenessClient> awarenessClientProvider, Provider<PendingIntentProvider> pendingIntentProviderProvider, Provider<FenceStrategy> strategyProvider) {
        return new AwarenessConnectionCallbacksFactory(membersInjector, awarenessClientProvider, pendingIntentProviderProvider, strategyProvider);
    }

    @Override
    public final AwarenessConnectionCallbacks get() {
        // Providers are called in constructor-argument order: the client, then the pending-intent
        // provider, then the strategy.
        return InjectionUtils.injectMembers(this.membersInjector, new AwarenessConnectionCallbacks(this.clientProvider.get(), this.intentProviderProvider.get(), this.fenceStrategyProvider.get()));
    }
}
