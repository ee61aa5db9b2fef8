package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getTitle is declared never to return null. The other methods state no contract beyond their
 * types.
 */
public interface PlaybackController {
    void attach(@NonNull Context context);

    @NonNull
    String getTitle();

    boolean isPlaying();

    void play();

    void setListener(@NonNull TrackEntity track);

    void setRange(int completed, int total);

    void stop();

    boolean toggle(boolean z);

    /** The running controllers, by the key ({@link ControllerRef#state}) they were started for. */
    Map<String, PlaybackController> CONTROLLERS = new ConcurrentHashMap<>();

    /** The controller running for the key, or null. */
    @Nullable
    static PlaybackController getController(@NonNull String state) {
        return CONTROLLERS.get(state);
    }

    /** Forgets the controller of the key; the caller stops it. */
    static void releaseController(@NonNull String state) {
        CONTROLLERS.remove(state);
    }
}
