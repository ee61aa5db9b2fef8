package unnamed;

import android.support.annotation.NonNull;

/**
 * Sets the full player's view up for one display mode before the presenter fills it: in the
 * default mode (0) the track actions are hidden and a minimized player cannot be seeked.
 */
public final class PlayerHolder {

    private final int mode;

    PlayerHolder(int mode) {
        this.mode = mode;
    }

    public final void attach(@NonNull PlayerView view) {
        view.setTrackActionsVisible(mode != 0);
        view.setSeekBarEnabled(!(mode == 0 && view.isMinimized()));
    }
}
