package unnamed;

import android.support.annotation.NonNull;

/**
 * One entry of a PlayHistory: the id of the track that was played.
 */
public final class HistoryEntry {

    @NonNull
    public final String trackId;

    public HistoryEntry(@NonNull String trackId) {
        this.trackId = trackId;
    }
}
