package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What a track row reports back to its list: a tap on the row, on its menu or love button, a tap
 * on a de-emphasized (unavailable) row, and a long press.
 */
public interface TrackCallbacks {

    void onTrackClicked(@NonNull OfflineTrack track);

    /**
     * @return true when the long press was consumed
     */
    boolean onTrackLongClicked(@NonNull View view, @NonNull OfflineTrack track);

    void onTrackMenuClicked(@NonNull View view, @NonNull OfflineTrack track);

    void onTrackLoveClicked(@NonNull OfflineTrack track);

    void onDeemphasizedClicked(@NonNull View view, @NonNull OfflineTrack track);
}
