/*
 * Provides the onboarding navigator and its view model. The navigator is built from the activity,
 * the view model and a ContextWithPermissions, while the view model only wraps a PlayerListener.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.feature.onboarding.OnboardingActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class OnboardingActivityModule {

    /**
     * Stores the activity given to the constructor. The static providers take their activity as a
     * parameter instead.
     */
    final OnboardingActivity activity;

    public OnboardingActivityModule(final OnboardingActivity activity) {
        this.activity = activity;
    }

    @Provides
    @NonNull
    static OnboardingNavigator provideNavigator(final OnboardingActivity activity,
        final OnboardingViewModel viewModel, ContextWithPermissions config) {
        return new DefaultOnboardingNavigator(activity, viewModel, config);
    }

    @Provides
    @NonNull
    static OnboardingViewModel provideViewModel(PlayerListener playerListener) {
        return new OnboardingViewModel(playerListener);
    }

}
