package unnamed;

/**
 * Posted on the event bus when playing the current item ends; failed tells whether it failed.
 */
public final class PlaybackErrorEvent {
    public final boolean failed;

    public PlaybackErrorEvent(boolean failed) {
        this.failed = failed;
    }

    @Override
    public String toString() {
        return "PlaybackErrorEvent{failed=" + failed + "}";
    }
}
