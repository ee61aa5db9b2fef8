/*
 * Receives GoogleApiClient connection events for the awareness client. Once connected, it hands
 * the client and the pending-intent provider to the chosen fence strategy, which registers the
 * fences. Suspension and failure are only logged. AwarenessConnectionCallbacksMembersInjector
 * registers this object with the client and starts the connection.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import javax.inject.Inject;

public class AwarenessConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = AwarenessConnectionCallbacks.class.getSimpleName();
    @NonNull
    final AwarenessClient awarenessClient;
    @NonNull
    private final PendingIntentProvider intentProvider;
    @NonNull
    private final FenceStrategy fenceStrategy;
    @Inject
    public AwarenessConnectionCallbacks(@NonNull AwarenessClient awarenessClient, @NonNull PendingIntentProvider intentProvider, @NonNull FenceStrategy fenceStrategy) {
        this.awarenessClient = awarenessClient;
        this.intentProvider = intentProvider;
        this.fenceStrategy = fenceStrategy;
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        DebugLog.debug();
        DebugLog.debug();
        // Runs on each onConnected call, so the fences are registered again after every
        // reconnection.
        this.fenceStrategy.register(this.awarenessClient, this.intentProvider);
    }
    @Override
    public void onConnectionSuspended(int cause) {
        DebugLog.debug();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        new StringBuilder("on GAP Connection Failure : ").append(connectionResult);
        DebugLog.error();
    }
}
