package unnamed;

/**
 * Moves the new onboarding flow from one step (page, list, stack, progress) to the next. The
 * onboarding activity's component provides it (DefaultOnboardingNavigator) to the step
 * presenters.
 */
public interface OnboardingNavigator {
}
