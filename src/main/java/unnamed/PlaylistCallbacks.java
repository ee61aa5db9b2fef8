package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What a playlist row reports back to its list: a tap and a long press.
 */
public interface PlaylistCallbacks {

    void onPlaylistClicked(@NonNull PlaylistViewModel playlist);

    void onPlaylistLongClicked(@NonNull View view, @NonNull PlaylistViewModel playlist);

    /** The play button of the playlist's card was tapped. */
    void onPlayClicked(@NonNull PlaylistViewModel playlist);
}
