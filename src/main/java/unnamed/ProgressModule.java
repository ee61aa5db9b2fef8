/*
 * Supplies the progress page's presenter from the view, starting state, navigator, event sender,
 * TrialAlarmScheduler and KeyProvider, together with the sync service of a SubComponent.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

@Module
public class ProgressModule extends BaseViewModule<OnboardingContract.ProgressView> {

    public ProgressModule(@NonNull OnboardingContract.ProgressView view) {
        super(view);
    }

    @Provides
    @NonNull
    static OnboardingContract.ProgressPresenter providePresenter(OnboardingContract.ProgressView view,
        OnboardingState initialPresenter,
        OnboardingNavigator stateManager, OnboardingEventSender eventSender, TrialAlarmScheduler dataCache,
        KeyProvider playerState, SubComponent config) {
        return new OnboardingProgressPresenter(view, initialPresenter, stateManager,
            eventSender, dataCache, config.getSyncService(), playerState);
    }

    /**
     * Builds a new SubComponent from the builder on each request. The presenter takes only its
     * sync service.
     */
    @Provides
    static SubComponent provideConfig(SubComponent.SubComponentBuilder builder) {
        return builder.build();
    }
}
