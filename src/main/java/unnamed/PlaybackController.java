package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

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

    void setRange(int i, int i2);

    void stop();

    boolean toggle(boolean z);
}
