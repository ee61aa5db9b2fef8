/*
 * Builds a music player from the app's components, the connection, a track source and a clock.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Builds a music player implementation from the application's components.
 */
public interface MusicPlayerFactory {

    /**
     * Implementations build the returned player from these collaborators, none of which may be
     * null.
     */
    @NonNull
    MusicPlayer createController(@NonNull Context context, @NonNull CoreComponent appCompPlayer,
            @NonNull PlayerComponent playerComp, @NonNull AppComponent depComp,
            @NonNull ConnectionProvider connectionProvider, @NonNull TrackSource trackSource,
            @NonNull TimeProvider timeProvider);
}
