/*
 * A LogSource for anonymous logs: it passes every collaborator unchanged to LogSource and fills in
 * only the two hooks, the request type name "batch" and whether a session is needed.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Anonymous logs (sent before and without a sign-in): sent in batches as the "batch" request.
 */
public final class AnonymousLogSource extends LogSource {

    public AnonymousLogSource(@NonNull MediaInfo2 mediaInfo,
                         @NonNull PositionHolder serverClock,
                         @NonNull CarrierInfo connectivity,
                         @NonNull PlayerListener logger,
                         @NonNull ContentRequester requester,
                         @NonNull TypedRequestFactory requestFactory,
                         @NonNull ConverterFactory converters) {
        super(mediaInfo, serverClock, connectivity, logger, requester, requestFactory, converters);
    }

    @NonNull
    @Override
    protected final String getRequestType() {
        return "batch";
    }

    /**
     * Returning false tells LogSource that these logs are sent without a session.
     */
    @Override
    protected final boolean needsSession() {
        return false;
    }
}
