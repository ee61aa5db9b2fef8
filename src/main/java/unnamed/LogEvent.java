package unnamed;

/**
 * Run once the queued onboarding events have been sent (see LogManager.onEvent2).
 */
public interface LogEvent {

    void dispatch();
}
