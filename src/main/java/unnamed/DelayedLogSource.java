package unnamed;

import android.support.annotation.NonNull;

/**
 * The app's event logs (ads, campaigns, techlogs...), sent for the signed-in user: sent in batches as the "batch" request.
 */
public final class DelayedLogSource extends LogSource {

    public DelayedLogSource(@NonNull MediaInfo2 mediaInfo,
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
}
