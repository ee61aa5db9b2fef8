package unnamed;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * Fetcher that sets the app's server clock from each response's time and logs each response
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
        long serverTime = listParams.getServerTime();
        // A response without its time leaves the clock as it was.
        if (serverTime > 0L) {
            bandwidthTracker.setPosition(serverTime);
        }
        logger.logDebug("Received %d from network", listParams.getStatusCode());
        return listParams;
    }
}
