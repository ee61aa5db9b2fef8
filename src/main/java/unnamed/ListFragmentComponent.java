/*
 * Dagger component whose only method injects the list onboarding fragment's dependencies.
 */
package unnamed;

import dagger.Component;

@Component
public interface ListFragmentComponent {

    void inject(OnboardingListFragment fragment);
}
