/*
 * Exposes the onboarding-wide objects that the per-page fragment components draw on, such as the
 * navigator, event sender, schedulers and the SubComponent builder.
 */
package unnamed;

import android.content.Context;

import dagger.Component;

@Component
public interface OnboardingComponent {

    OnboardingNavigator getStateManager();

    OnboardingEventSender getEventSender();

    Context getContext();

    ObjectMapperProvider getPreferences();

    MusicPlayer getImageLoader();

    SchedulerProvider getSchedulers();

    TrialAlarmScheduler getDataCache();

    KeyProvider getPlayerState();

    SubComponent.SubComponentBuilder getConfigBuilder();

}
