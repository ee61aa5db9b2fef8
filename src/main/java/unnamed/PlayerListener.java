/*
 * Callback set for player lifecycle and track events. onAttach runs on the main thread with a
 * non-null Context, errors carry a non-null message, and the track callbacks accept null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface PlayerListener {

    @MainThread
    void onAttach(@NonNull Context context);

    void onEvent2(LogEvent logEvent);

    void onError(@NonNull String message);

    void onStop();

    void onItemChanged(@Nullable OnboardingEvent track);

    void log(@Nullable JsonProvider track);

    void onTrackRemoved(@Nullable JsonProvider track);

    void onRelease();

    void onResume();
}
