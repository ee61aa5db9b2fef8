package unnamed;

import android.support.annotation.NonNull;

/**
 * A handle on the oldest stored log file of an OfflineLogQueue, as openReader gives it: the queue
 * that wrote the file and the file itself.
 */
public final class OfflineLogReader {

    @NonNull
    public final OfflineLogQueue queue;
    @NonNull
    public final java.io.File file;

    public OfflineLogReader(@NonNull OfflineLogQueue queue, @NonNull java.io.File file) {
        this.queue = queue;
        this.file = file;
    }
}
