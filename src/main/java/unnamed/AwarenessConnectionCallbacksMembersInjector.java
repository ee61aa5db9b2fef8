/*
 * Wires an AwarenessConnectionCallbacks into its client's GoogleApiClient and starts connecting.
 */
package unnamed;

import dagger.MembersInjector;

public final class AwarenessConnectionCallbacksMembersInjector implements MembersInjector<AwarenessConnectionCallbacks> {
    public static MembersInjector<AwarenessConnectionCallbacks> create() {
        return new AwarenessConnectionCallbacksMembersInjector();
    }
    @Override
    public final void injectMembers(AwarenessConnectionCallbacks instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        AwarenessClient awarenessClient = instance.awarenessClient;
        // Both listeners are registered before connect(), so connection results reach this object.
        awarenessClient.client.registerConnectionCallbacks(instance);
        awarenessClient.client.registerConnectionFailedListener(instance);
        // This call is unguarded, unlike ConnectionLifecycle.connectIfNeeded, which first checks
        // whether the client is connecting or connected.
        awarenessClient.client.connect();
    }
}
