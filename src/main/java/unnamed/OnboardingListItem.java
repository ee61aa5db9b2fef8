package unnamed;

/**
 * An entry of the onboarding choice list (a channel the user can pick).
 */
public interface OnboardingListItem {

    /** The server id of the entry, the one sent back with the user's choices. */
    String getId();

    /** The name shown on the entry. */
    String getName();

    /** The URL of its picture, null when it has none. */
    String getPictureUrl();
}
