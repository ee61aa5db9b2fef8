/*
 * Dagger module holding the OnboardingHost that the activity-level factories read.
 */
package unnamed;

import dagger.Module;

@Module
public class ActivityModule {
    OnboardingHost activity;
    public ActivityModule(OnboardingHost activity) {
        this.activity = activity;
    }
}
