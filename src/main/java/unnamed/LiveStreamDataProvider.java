package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

/**
 * Responsible for fetching data about a Live Stream.
 *
 */
public interface LiveStreamDataProvider extends DataProvider {

    /**
     * Fallback implementation of {@link LiveStreamDataProvider}; fetching fails with an error.
     */
    LiveStreamDataProvider NULL_PROVIDER = new LiveStreamDataProvider() {

        @NonNull
        @Override
        public final Observable<BaseItem> fetchLiveStream(@NonNull String param) {

            // The NullPointerException is created and passed to Observable.error; it is not thrown here.
            return Observable.error(new NullPointerException("LiveStreamDataProvider is null."));
        }

        // Start and stop do nothing, since this fallback holds no state.
        @Override
        public final void start2() { }

        @Override
        public final void stop2() { }
    };

    /**
     * Fetches the data about the given live stream
     *
     * @param liveStreamId the id of the desired live stream
     */
    @NonNull
    Observable<BaseItem> fetchLiveStream(@NonNull final String liveStreamId);
}
