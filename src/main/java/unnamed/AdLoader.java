package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Loads one native ad from one network; AdCoordinator tries its loaders in turn.
 */
public interface AdLoader {

    /**
     * Starts a load and answers through the callback once.
     *
     * @param requestUrl targeting string sent with the request
     */
    void load(@NonNull Activity activity, @NonNull FallbackAdSettings rules, @Nullable String requestUrl, @NonNull AdLoaderCallback listener);

    interface AdLoaderCallback {
        void onLoaded(AdResponse response);

        void onFailed();
    }
}
