package unnamed;

/**
 * Player setting change posted on the event bus: type 1 the repeat mode changed (repeatMode),
 * type 2 the sound was muted or unmuted (muted).
 */
public final class PlayerStateEvent {
    public static final int TYPE_REPEAT = 1;
    public static final int TYPE_MUTE = 2;

    public final int type;
    public final int repeatMode;
    public final boolean muted;

    private PlayerStateEvent(int type, int repeatMode, boolean muted) {
        this.type = type;
        this.repeatMode = repeatMode;
        this.muted = muted;
    }

    public static PlayerStateEvent repeat(int repeatMode) {
        return new PlayerStateEvent(TYPE_REPEAT, repeatMode, false);
    }

    public static PlayerStateEvent mute(boolean muted) {
        return new PlayerStateEvent(TYPE_MUTE, 0, muted);
    }
}
