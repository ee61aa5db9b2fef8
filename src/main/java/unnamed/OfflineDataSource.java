/*
 * Operations for an offline cache: clearing, scheduling one entry, resetting with a directory, and
 * syncing.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface OfflineDataSource
{
    void clearAll();

    void scheduleEntry(long entityId);

    void resetCache(@NonNull String directory, boolean clearCache);

    void synchronize();
}
