package unnamed;

/**
 * Told when the user toggles an entry of the onboarding choice list on or off.
 */
public interface OnItemToggledListener {

    void onItemToggled(OnboardingListItem item, boolean isToggled);
}
