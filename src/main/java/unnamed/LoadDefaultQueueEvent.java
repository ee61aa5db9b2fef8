package unnamed;

/**
 * Posted (sticky) at start-up when the player should load the last queue without playing it.
 */
public final class LoadDefaultQueueEvent {
}
