package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What a track row reports back to its list: a tap on the row, on its menu or love button, a tap
 * on a de-emphasized (unavailable) row, and a long press. A list that does nothing on the last four
 * leaves them out.
 */
public interface TrackCallbacks {

    void onTrackClicked(@NonNull OfflineTrack track);

    /**
     * @return true when the long press was consumed
     */
    default boolean onTrackLongClicked(@NonNull View view, @NonNull OfflineTrack track) {
        return false;
    }

    default void onTrackMenuClicked(@NonNull View view, @NonNull OfflineTrack track) {
    }

    default void onTrackLoveClicked(@NonNull OfflineTrack track) {
    }

    default void onDeemphasizedClicked(@NonNull View view, @NonNull OfflineTrack track) {
    }
}
