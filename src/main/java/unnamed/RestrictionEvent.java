package unnamed;

/**
 * Posted on the EventBus when playback was stopped because the account streams on another device.
 */
public final class RestrictionEvent {
}
