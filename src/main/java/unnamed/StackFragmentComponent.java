/*
 * Dagger component whose only method injects the stack onboarding fragment.
 */
package unnamed;

import dagger.Component;

@Component
public interface StackFragmentComponent {

    void inject(OnboardingStackFragment fragment);
}
