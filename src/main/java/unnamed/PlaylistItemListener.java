package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Told of the taps on a playlist row ({@link PlaylistViewHolder#createFromActions}).
 */
public interface PlaylistItemListener {
    void onPlaylistClicked(@NonNull PlaylistViewModel playlist);

    void onLoveClicked(@NonNull PlaylistViewModel playlist);

    void onMenuClicked(@NonNull View view, @NonNull PlaylistViewModel playlist);

    void onPlayClicked(@NonNull PlaylistViewModel playlist);

    /** @return whether the long click was handled */
    boolean onLongClicked(@NonNull View view, @NonNull PlaylistViewModel playlist);
}
