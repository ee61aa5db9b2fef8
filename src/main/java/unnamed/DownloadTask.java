package unnamed;

import android.support.annotation.NonNull;

/**
 * A request to bring one offline list in line with its sync state. An offline list hands a new one
 * to its sync consumer each time it is refreshed; the subclass tells which kind of list it is.
 */
public abstract class DownloadTask {
    @NonNull
    public final OfflineItem<?> item;

    protected DownloadTask(@NonNull OfflineItem<?> item) {
        this.item = item;
    }
}
