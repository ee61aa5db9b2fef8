package unnamed;

/**
 * An entry of the onboarding choice list (a channel the user can pick).
 */
public interface OnboardingListItem {

    /** The server id of the entry, the one sent back with the user's choices. */
    String getId();
}
