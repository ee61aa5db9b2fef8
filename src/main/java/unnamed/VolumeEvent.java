package unnamed;

import android.support.annotation.NonNull;

/**
 * Posted (sticky) when the volume keys should drive the local player or a remote (cast) device.
 */
public final class VolumeEvent {

    /** Which device the volume keys drive. */
    public enum Mode {
        LOCAL,
        REMOTE
    }

    @NonNull
    public final Mode mode;

    public VolumeEvent(@NonNull Mode mode) {
        this.mode = mode;
    }
}
