package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This class provides a convenient way to access the {@link LiveStreamDataProvider} from
 * an activity.
 *
 */
public final class LiveStreamProviders {

    /**
     * Returns the {@link LiveStreamDataProvider} from the given activity if said activity
     * implements {@link OnboardingHost}, otherwise returns {@link LiveStreamDataProvider#NULL_PROVIDER}
     *
     * @param provider The {@link Activity}
     * @return A {@link LiveStreamDataProvider}
     */
    @NonNull
    public static LiveStreamDataProvider from(@Nullable Activity provider) {

        // instanceof is false for null, so a null activity also gets NULL_PROVIDER.
        if (provider instanceof OnboardingHost) {

            OnboardingHost host = (OnboardingHost) provider;
            // The component's provider is returned as is; it is never replaced by NULL_PROVIDER.
            AppComponent controller = host.getDataService();
            return controller.getAudioEngine();
        }
        return LiveStreamDataProvider.NULL_PROVIDER;
    }
}
