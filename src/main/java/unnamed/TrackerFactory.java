/*
 * Creates a TechlogEvent from a network info provider and two non-null handshake strings.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface TrackerFactory {
    TechlogEvent create(@NonNull NetworkInfoProvider networkInfoProvider,
        @NonNull String handshakeKey, @NonNull String traceHandshake);
}
