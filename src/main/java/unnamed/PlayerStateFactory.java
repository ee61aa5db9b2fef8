package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Makes the PlayerState of a local player, over the queue its QueueHolder holds.
 */
public final class PlayerStateFactory {

    @NonNull
    public final PlayerState create(@NonNull Context context, @NonNull QueueApi settings, @NonNull PlayerEventBridge bridge,
                                    @NonNull BaseJukeboxPlayer player, @NonNull QueueHolder queueHolder,
                                    @NonNull SessionHelper sessionHelper) {
        return new PlayerState(settings, bridge, player, queueHolder.editor);
    }
}
