/*
 * Creates a request tracker for each repository. With sslTransformEnabled false, as the
 * constructor sets it, createTracker returns a new PerformanceTracker. When the flag is true, it
 * returns a DynamicPersister built from the repository and the stored Logger.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class RequestExecutorFactory implements RequestTrackerFactory {

    private Context appContext;
    private boolean sslTransformEnabled;
    private Logger config;

    public RequestExecutorFactory(@NonNull Context appContext, @NonNull Logger config) {
        // Keeps the application context rather than the one passed in, so the factory does not
        // hold on to a shorter-lived context such as an Activity.
        this.appContext = appContext.getApplicationContext();
        this.sslTransformEnabled = false;
        this.config = config;
    }

    @NonNull
    @Override
    public final Marker createTracker(Repository repository) {
        if (sslTransformEnabled) {
            return new DynamicPersister(repository, config);
        } else {
            return new PerformanceTracker();
        }
    }
}
