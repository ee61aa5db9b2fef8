/*
 * Dagger component whose only method injects the onboarding progress fragment.
 */
package unnamed;

import dagger.Component;

@Component
public interface ProgressFragmentComponent {

    void inject(OnboardingProgressFragment fragment);
}
