package unnamed;

import dagger.Module;

/**
 * The {@link dagger.Module} for the onboarding service.
 */
@Module
public final class OnboardingModule {
}
