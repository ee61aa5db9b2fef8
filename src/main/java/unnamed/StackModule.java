/*
 * Supplies the stack page's presenter. It gets what the list presenter gets plus a MusicPlayer and
 * a SchedulerProvider, and its repository comes from a SubComponent built from the shared builder.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

@Module
public class StackModule extends BaseViewModule<OnboardingContract.StackView> {

    public StackModule(@NonNull OnboardingContract.StackView view) {
        super(view);
    }

    @Provides
    @NonNull
    static OnboardingContract.StackPresenter providePresenter(OnboardingState initialPresenter,
        SubComponent config,
        OnboardingNavigator stateManager,
        OnboardingContract.StackView view,
        Context context,
        ObjectMapperProvider preferences,
        MusicPlayer imageLoader,
        SchedulerProvider schedulers) {
        return new OnboardingStackPresenter(view, initialPresenter, stateManager,
            config.getOnboardingRepository(), context, preferences, imageLoader, schedulers);
    }

    @Provides
    static SubComponent provideConfig(SubComponent.SubComponentBuilder builder) {
        // Builds a new SubComponent on every request. Only its onboarding repository is used.
        return builder.build();
    }

}
