// Stand-in for the Google Play services API client (outside SDK that can't be had here).
// Play services are absent, so the client never connects and queues no call.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;

    GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks,
                    List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Play services are missing: every connection attempt fails at once with SERVICE_MISSING.
     */
    public void connect() {
        ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
        // The listeners are called synchronously inside connect(), unlike the real client, which
        // reports the result later through its looper.
        for (OnConnectionFailedListener listener : failedListeners) {
            listener.onConnectionFailed(result);
        }
    }

    public void disconnect() {
    }

    public void registerConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void registerConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    /**
     * Takes an API call for the connected client; without a connection the call is handed back
     * unsent.
     */
    public <T> T zzb(@NonNull T call) {
        return call;
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Ignores the API, unlike the real builder, which records it and whose build() throws when
         * no API was added.
         */
        public Builder addApi(@NonNull Api<?> api) {
            return this;
        }

        /**
         * The options are ignored as well.
         */
        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            return this;
        }

        public Builder addConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, connectionCallbacks, failedListeners);
        }
    }
}
