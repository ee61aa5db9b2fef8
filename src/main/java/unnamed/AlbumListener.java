package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Clicks on an album row or card: the row body, its menu, its love button, its play button and
 * a long press.
 */
public interface AlbumListener {

    void onAlbumClicked(@NonNull OfflineTrack2 album);

    void onAlbumMenuClicked(@NonNull View view, @NonNull OfflineTrack2 album);

    void onAlbumLoveClicked(@NonNull OfflineTrack2 album);

    void onAlbumPlayClicked(@NonNull OfflineTrack2 album);

    /** Returns whether the long press was consumed. */
    boolean onAlbumLongClicked(@NonNull View view, @NonNull OfflineTrack2 album);
}
