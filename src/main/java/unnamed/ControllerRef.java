package unnamed;

import android.support.annotation.NonNull;

/**
 * Names the controller a row acts on: the key ({@link #state}) it is registered under in
 * {@link PlaybackController#CONTROLLERS}.
 */
public final class ControllerRef {
    @NonNull
    public final String state;

    public ControllerRef(@NonNull String state) {
        this.state = state;
    }
}
