package unnamed;

import android.support.annotation.NonNull;

/**
 * Gives the full player's view setup for a display mode.
 */
public final class PlayerFactory {

    @NonNull
    public static PlayerHolder forMode(int mode) {
        return new PlayerHolder(mode);
    }
}
