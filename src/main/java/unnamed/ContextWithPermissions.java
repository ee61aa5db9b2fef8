/*
 * Bundles a context with its playback permissions into one immutable value, so both can be passed
 * together as a single argument.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class ContextWithPermissions {
    @NonNull
    public final Context context;

    @NonNull
    public final PlaybackPermissions config;

    public ContextWithPermissions(@NonNull Context context, @NonNull PlaybackPermissions config) {
        this.context = context;
        this.config = config;
    }
}
