/*
 * Wraps a GoogleApiClient for the Awareness API. Fence updates go through updateFences. An inner
 * lifecycle object connects or disconnects the same client on request.
 * AwarenessClientMembersInjector adds that object to the host activity's listener list, and detach
 * removes it again.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import javax.inject.Inject;

public class AwarenessClient {
    private static final String TAG = AwarenessClient.class.getSimpleName();
    GoogleApiClient client;
    ConnectionLifecycle lifecycle = new ConnectionLifecycle((byte) 0);
    final class ConnectionLifecycle implements LifecycleListener {
        private ConnectionLifecycle() {
        }

        /**
         * Package-visible constructor that delegates to the private one; the byte argument is
         * ignored.
         */
        ConnectionLifecycle(byte b) {
            this();
        }

        public final void connectIfNeeded() {
            // Skips connect() while a connection is pending or established, so repeated calls
            // never start a second attempt.
            if (!AwarenessClient.this.client.isConnecting() && !AwarenessClient.this.client.isConnected()) {
                AwarenessClient.this.client.connect();
            }
        }

        public final void disconnectIfConnected() {
            // A pending connection attempt is also cancelled, not only an open one.
            if (AwarenessClient.this.client.isConnected() || AwarenessClient.this.client.isConnecting()) {
                AwarenessClient.this.client.disconnect();
            }
        }

        public final void detach(@NonNull OnboardingHost owner) {
            owner.lifecycleListeners.remove(this);
        }
    }

    @Inject
    public AwarenessClient(GoogleApiClient client) {
        this.client = client;
    }

    public final PendingResult<Status> updateFences(FenceUpdateRequest fenceUpdateRequest) {
        return Awareness.FenceApi.updateFences(this.client, fenceUpdateRequest);
    }

}
