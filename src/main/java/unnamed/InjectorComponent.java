/*
 * Dagger component whose only method injects dependencies into an InjectedActivity.
 */
package unnamed;

import dagger.Component;

@Component
public interface InjectorComponent {

    void inject(final InjectedActivity onboardingActivity);
}
