package unnamed;

/**
 * A card of the onboarding stack (an artist the user likes or passes).
 */
public interface OnboardingStackItem {

    /** The server id of the card, the one sent back with the user's choice. */
    String getId();

    /** The name shown on the card. */
    String getName();

    /** The URL of its picture, null when it has none. */
    String getPictureUrl();
}
