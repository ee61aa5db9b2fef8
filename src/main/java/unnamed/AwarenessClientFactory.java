/*
 * Dagger factory that makes a fresh AwarenessClient on each get(). It pulls a GoogleApiClient from
 * the provider, constructs the client, then passes it through the members injector. That injector
 * adds the client's lifecycle listener to the host activity.
 */
package unnamed;

import dagger.internal.Factory;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AwarenessClientFactory implements Factory<AwarenessClient> {
    private static final boolean assertionsDisabled;
    private final MembersInjector<AwarenessClient> membersInjector;
    private final Provider<GoogleApiClient> clientProvider;

    static {
        // True unless assertions are enabled for this class, so the constructor's null checks run
        // only when assertions are on.
        boolean disabled;
        if (AwarenessClientFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private AwarenessClientFactory(MembersInjector<AwarenessClient> membersInjector, Provider<GoogleApiClient> provider) {
        // Arguments are checked in order; with assertions on, the first null one throws
        // AssertionError.
        if (assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            if (assertionsDisabled || provider != null) {
                this.clientProvider = provider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static Factory<AwarenessClient> create(MembersInjector<AwarenessClient> membersInjector, Provider<GoogleApiClient> provider) {
        return new AwarenessClientFactory(membersInjector, provider);
    }

    @Override
    public final AwarenessClient get() {
        return InjectionUtils.injectMembers(this.membersInjector, new AwarenessClient(this.clientProvider.get()));
    }
}
