package unnamed;

import android.support.annotation.NonNull;

/**
 * The offline state of one list (playlist, album or podcast): its id, its kind and where its
 * download stands.
 */
public interface CountPair {

    /** Where the download of a list stands. */
    enum Status {
        NOT_DOWNLOADED,
        QUEUED,
        DOWNLOADING,
        DOWNLOADED
    }

    @NonNull
    String getId();

    /** Kind of list, e.g. "playlist" or "album". */
    @NonNull
    String getCategory();

    @NonNull
    Status getStatus();
}
