package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Clicks on an album row or card: the row body, its menu, its love button, its play button and
 * a long press. A list that does nothing on the last four leaves them out.
 */
public interface AlbumListener {

    void onAlbumClicked(@NonNull OfflineAlbum album);

    default void onAlbumMenuClicked(@NonNull View view, @NonNull OfflineAlbum album) {
    }

    default void onAlbumLoveClicked(@NonNull OfflineAlbum album) {
    }

    default void onAlbumPlayClicked(@NonNull OfflineAlbum album) {
    }

    /** Returns whether the long press was consumed. */
    default boolean onAlbumLongClicked(@NonNull View view, @NonNull OfflineAlbum album) {
        return false;
    }
}
