package unnamed;

import android.support.annotation.NonNull;

/**
 * The source a player plays from (the application component provides one; a player is told of
 * auxiliary track lists together with it).
 */
public interface PlaybackSource {

    /** A short text of the audio output state, for the feedback report. */
    @NonNull
    String describe();
}
