// Stand-in for com.google.android.gms.cast.Cast (Google Cast SDK, outside SDK that can't be had here).
// The members keep the obfuscated names the app calls. No receiver is ever reached: every call
// completes at once with a "not connected" status and sends nothing.
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class Cast {

    /** Status code of a call made on a client that is not connected. */
    static final int API_NOT_CONNECTED = 17;

    /** The Cast API token a GoogleApiClient is built with. */
    public static final Api<CastOptions> b = new Api<>("Cast.API");

    /** The Cast API entry point (application and channel calls). */
    public static final CastApi c = new CastApi();

    private Cast() {
    }

    /** Result of launching or joining a receiver application. */
    public interface ApplicationConnectionResult extends Result {
        /** The session id of the receiver application. */
        String a();
    }

    /** Receives the messages a receiver sends on a namespace. */
    public interface MessageReceivedCallback {
        void a(CastDevice castDevice, String namespace, String message);
    }

    /** Told of changes of the receiver application. */
    public abstract static class Listener {
        /** The receiver application was disconnected. */
        public void a() {
        }
    }

    /** Options of the Cast API: the device to talk to and the listener. */
    public static final class CastOptions {
        final CastDevice device;
        final Listener listener;

        CastOptions(CastDevice device, Listener listener) {
            this.device = device;
            this.listener = listener;
        }

        public static Builder builder(@NonNull CastDevice device, @NonNull Listener listener) {
            return new Builder(device, listener);
        }

        public static final class Builder {
            private final CastDevice device;
            private final Listener listener;

            Builder(CastDevice device, Listener listener) {
                this.device = device;
                this.listener = listener;
            }

            public CastOptions build() {
                return new CastOptions(device, listener);
            }
        }
    }

    /** The Cast API calls. Without Play services the client never connects. */
    public static final class CastApi {

        CastApi() {
        }

        /** Stops the receiver application. */
        public PendingResult<Status> a(@NonNull GoogleApiClient client) {
            return new NotConnectedResult<Status>() {
                @Override
                Status result(Status status) {
                    return status;
                }
            };
        }

        /** Launches the receiver application. */
        public PendingResult<ApplicationConnectionResult> a(@NonNull GoogleApiClient client, String applicationId) {
            return new ConnectionFailure();
        }

        /** Joins a running session of the receiver application. */
        public PendingResult<ApplicationConnectionResult> b(@NonNull GoogleApiClient client, String applicationId,
                String sessionId) {
            return new ConnectionFailure();
        }

        /** Listens to the messages of a namespace; nothing ever arrives here. */
        public void a(@NonNull GoogleApiClient client, String namespace, MessageReceivedCallback callback) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }

        /** Stops listening to the messages of a namespace. */
        public void b(@NonNull GoogleApiClient client, String namespace) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }

        /** The device volume; there is none without a connection. */
        public double b(@NonNull GoogleApiClient client) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /** A call that completes at once with the "not connected" status. */
    abstract static class NotConnectedResult<R extends Result> extends PendingResult<R> {
        abstract R result(Status status);

        @Override
        public void setResultCallback(@NonNull ResultCallback<? super R> callback) {
            callback.onResult(result(new Status(API_NOT_CONNECTED)));
        }
    }

    static final class ConnectionFailure extends NotConnectedResult<ApplicationConnectionResult> {
        @Override
        ApplicationConnectionResult result(final Status status) {
            return new ApplicationConnectionResult() {
                @Override
                public String a() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            };
        }
    }
}
