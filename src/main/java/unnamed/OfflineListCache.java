package unnamed;

import android.support.annotation.NonNull;

/**
 * The lists kept offline, as the offline callbacks change them: adding or removing a playlist marks
 * it synchronised or not and asks for its sync; removing the content of a list drops its stored
 * tracks and asks for its sync; clearing forgets the lists held in memory (on logout).
 */
public final class OfflineListCache {

    public final void add(@NonNull PlaylistViewModel playlist) {
        playlist.setSynced(true);
        playlist.onRefresh();
    }

    public final void remove(@NonNull PlaylistViewModel playlist) {
        playlist.setSynced(false);
        playlist.onRefresh();
    }

    public final void removeContent(@NonNull BaseOfflineItem<?> item) {
        item.clearTracks();
        item.onRefresh();
    }

    public final void clear() {
        OfflineCallbacks.clearCache();
    }
}
