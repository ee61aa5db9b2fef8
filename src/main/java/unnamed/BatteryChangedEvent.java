package unnamed;

/**
 * Posted on the event bus when the battery state changes; the player panel's state then turns
 * off (see PlaybackStatePresenter).
 */
public final class BatteryChangedEvent {
}
