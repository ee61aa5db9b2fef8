/*
 * Completes an AwarenessClient after construction by adding its lifecycle listener to the
 * lifecycleListeners list of the OnboardingHost taken from the provider.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AwarenessClientMembersInjector implements MembersInjector<AwarenessClient> {
    private static final boolean assertionsDisabled;
    private final Provider<OnboardingHost> activityProvider;

    static {
        boolean disabled;
        if (AwarenessClientMembersInjector.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private AwarenessClientMembersInjector(Provider<OnboardingHost> provider) {
        // The null check is enforced only with assertions enabled. Otherwise a null provider is
        // stored and injectMembers throws when it calls get().
        if (assertionsDisabled || provider != null) {
            this.activityProvider = provider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<AwarenessClient> create(Provider<OnboardingHost> provider) {
        return new AwarenessClientMembersInjector(provider);
    }

    @Override
    public final void injectMembers(AwarenessClient awarenessClient) {
        if (awarenessClient == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The client's own lifecycle object is registered, the same one that
        // ConnectionLifecycle.detach later removes.
        this.activityProvider.get().lifecycleListeners.add(awarenessClient.lifecycle);
    }
}
