/*
 * Dagger component whose only method injects the simple onboarding page fragment.
 */
package unnamed;

import dagger.Component;

@Component
public interface PageFragmentComponent {

    void inject(OnboardingPageFragment fragment);
}
