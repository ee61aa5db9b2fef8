package unnamed;

import android.support.annotation.NonNull;

/**
 * First-launch work that DZMidlet schedules on the background scheduler while the device flag
 * "61875F4E" is not set. Running it sets the flag, so it runs once per install.
 */
public final class InitTask implements TaskSource {
    static final String FLAG = "61875F4E";

    @NonNull
    private final DeviceFlags flags;
    @NonNull
    private final InitTaskListener listener;

    public InitTask(@NonNull DeviceFlags flags, @NonNull InitTaskListener listener) {
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public final void execute() throws Exception {
        // A second scheduling before the first run finished finds the flag and does nothing.
        if (flags.isEnabled(FLAG)) {
            return;
        }
        listener.onFirstLaunch();
        flags.setEnabled(FLAG);
    }
}
