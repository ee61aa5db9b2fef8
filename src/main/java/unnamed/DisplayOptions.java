package unnamed;

/**
 * How a list handed to the player is to be shown (QueueControls.playList, trackEvent). No caller
 * reads a member of it yet.
 */
public interface DisplayOptions {
}
