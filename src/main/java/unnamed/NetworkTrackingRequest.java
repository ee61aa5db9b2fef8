package unnamed;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * Fetcher that reports the received byte count to the bandwidth tracker and logs each response
 * status.
 */
public class NetworkTrackingRequest extends NetworkFetcher {

    private static final String tag = NetworkTrackingRequest.class.getSimpleName();
    protected final Logger logger;
    protected final ObjectMapperProvider stats;

    private PositionHolder bandwidthTracker;

    public NetworkTrackingRequest(@NonNull OkHttpClient okHttpClient,
                         @NonNull Logger networkMarker,
                         @NonNull PositionHolder bandwidthTracker,
                         @NonNull ObjectMapperProvider statistician) {
        super(okHttpClient, networkMarker);
        this.bandwidthTracker = bandwidthTracker;
        logger = networkMarker;
        stats = statistician;
    }

    @NonNull
    @Override
    public ListParams fetch(@NonNull Repository dataSource, DataCallback dataCallback) {
        ListParams listParams = super.fetch(dataSource, dataCallback);
        long bytes = listParams.getByteCount();
        // Zero or negative byte counts are not reported, so an empty response leaves the tracker
        // as it was.
        if (bytes > 0L) {
            bandwidthTracker.setPosition(bytes);
        }
        logger.logDebug("Received %d from network", listParams.getStatusCode());
        return listParams;
    }
}
