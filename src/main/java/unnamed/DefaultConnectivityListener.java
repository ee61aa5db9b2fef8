/*
 * Logs, at debug level, each request that failed to reach the server, with the request's path and
 * the error message.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.NetworkException;

/**
 * Logs the requests that could not reach the server.
 */
public final class DefaultConnectivityListener implements ConnectivityListener {

    @NonNull
    private final Logger logger;

    public DefaultConnectivityListener(@NonNull Logger logger) {
        this.logger = logger;
    }

    @Override
    public final void onNetworkError(@NonNull Repository<?> request, @NonNull NetworkException error) {
        // The request executor calls this before it rethrows the error.
        logger.logDebug("Network error for %s: %s", request.getPath(), error.getMessage());
    }
}
