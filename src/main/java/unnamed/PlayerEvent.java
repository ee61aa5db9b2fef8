package unnamed;

import android.support.annotation.Nullable;

/**
 * Player change posted on the event bus: type 1 clears the current track, 4 sets it, 5 and 8 are
 * other state changes (8 is a skip). track is the playable the change is about, when there is one.
 */
public final class PlayerEvent {
    public final int type;
    @Nullable
    public final PlayerItem track;

    public PlayerEvent(int type, @Nullable PlayerItem track) {
        this.type = type;
        this.track = track;
    }
}
