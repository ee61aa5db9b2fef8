package unnamed;

/**
 * Posted on the event bus with the time left (ms) before the sleep timer stops playback; 0 or
 * less when no timer runs.
 */
public final class SleepTimerEvent {
    public final long remainingTime;

    public SleepTimerEvent(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
