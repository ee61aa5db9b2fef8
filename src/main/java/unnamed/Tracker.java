package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Keeps the audio qualities the current licence allows, as the licence's "audio_qualities"
 * object gave them.
 */
public final class Tracker {
    @Nullable
    private volatile JSONObject audioQualities;

    public final void updateAudioQualities(@NonNull JSONObject qualities) {
        audioQualities = qualities;
    }
}
