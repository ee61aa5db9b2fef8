package unnamed;

/**
 * Posted on the event bus when the full player changes its display mode (0 the default mode,
 * 1 the active mode); PlayerPresenter switches to it.
 */
public final class PlayerModeEvent {
    public final int mode;

    public PlayerModeEvent(int mode) {
        this.mode = mode;
    }
}
