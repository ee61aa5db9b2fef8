package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Row actions of a track list: play the row at a position, or open a track's menu from a view.
 */
public interface AdapterListener {
    void playTrack(int position);

    void showTrackMenu(@NonNull PlayableTrack track, View sourceView);
}
