package unnamed;

import android.support.annotation.NonNull;

/**
 * Makes the marker that records the performance steps of a request.
 */
public interface RequestTrackerFactory {
    @NonNull
    Marker createTracker(Repository repository);
}
