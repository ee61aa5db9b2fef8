/*
 * Wraps the base executeRequest with trace points at start and end. When the failure is an SSL
 * error, it logs the failed URL and posts an SslError tech-log event carrying the trust-all-hosts
 * and HTTPS-to-HTTP flags. The exception is rethrown on every failure path, so callers see the
 * same NetworkException. The event bus and config are Lazy and are obtained only when an SSL error
 * actually occurs.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.NetworkException;

import dagger.Lazy;

import javax.inject.Named;

import okhttp3.OkHttpClient;

public class SslAwareRequestExecutor extends NetworkTrackingRequest {

    public static final String TAG = SslAwareRequestExecutor.class.getSimpleName();
    private final HostnameVerifier sslSettings;
    private final HttpSettings httpSettings;
    private final Lazy<PlayerListener> eventBusLazy;
    private final Lazy<NetworkInfoProvider> configLazy;

    public SslAwareRequestExecutor(@NonNull OkHttpClient httpTransport,
                                   @NonNull Logger logger,
                                   @NonNull PositionHolder positionHolder,
                                   @NonNull HttpSettings httpSettings,
                                   @NonNull HostnameVerifier sslSettings,
                                   @Named @NonNull ObjectMapperProvider objectMapperProvider,
                                   @NonNull Lazy<PlayerListener> eventBusLazy,
                                   @NonNull Lazy<NetworkInfoProvider> configLazy) {

        super(httpTransport, logger, positionHolder, objectMapperProvider);
        this.httpSettings = httpSettings;
        this.sslSettings = sslSettings;
        this.eventBusLazy = eventBusLazy;
        this.configLazy = configLazy;
    }

    @NonNull
    @Override
    public ListParams executeRequest(@NonNull Repository repository, @NonNull DataCallback requestTracker)
            throws NetworkException {

        requestTracker.trace("executeRequest started");

        // Settings as they were before the request, used when handling an SSL error
        boolean trustAllHosts = sslSettings.trustAllHosts;
        boolean enableTransformHttpsToHttp = httpSettings.transformHttpsToHttp;

        try {

            // A success returns the base result unchanged; the finally block still records the end
            // trace.
            return super.executeRequest(repository, requestTracker);

        } catch (NetworkException networkException) {

            // Both branches rethrow the same exception. They differ only in their traces and in
            // the logging and event reporting done for SSL errors.
            if (networkException.isCausedBySSLError()) {

                requestTracker.trace("executeRequest SSLError");
                logger.logInfo(TAG, "Failed request " + repository.getUrl());

                // Report the SSL error
                eventBusLazy.get().log(TechlogEvent.createSpongeError(configLazy.get(),
                        new ErrorEvent.SslError(trustAllHosts, enableTransformHttpsToHttp)));

                requestTracker.trace("handleSSLError");

                logger.logError(TAG, networkException, "Received SSL Error");
                throw networkException;

            } else {

                requestTracker.trace("networkException unknown");
                throw networkException;

            }
        } finally {
            // Runs after success and after either rethrow, so every "executeRequest started" trace
            // has a matching "executeRequest ended".
            requestTracker.trace("executeRequest ended");
        }
    }
}
