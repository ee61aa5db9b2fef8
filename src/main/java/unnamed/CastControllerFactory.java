package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Builds the cast implementation of the music player.
 */
public final class CastControllerFactory implements MusicPlayerFactory {

    @Override
    @NonNull
    public final MusicPlayer createController(@NonNull Context context,
            @NonNull AppComponent2 appCompPlayer,
            @NonNull PlayerComponent playerComp,
            @NonNull AppComponent depComp,
            @NonNull ConnectionProvider connectionProvider,
            @NonNull TrackSource trackSource,
            @NonNull TimeProvider timeProvider) {
        // Every call creates its own logger, repository provider and tracks provider, so
        // controllers built by separate calls share none of them.
        return new CastPlayer2(
                context,
                connectionProvider,
                new ControllerLogger(false, "CastController"),
                trackSource,
                timeProvider,
                LocalBroadcastManager.getInstance(context),
                new CastRepositoryProvider(context),
                appCompPlayer.playerModule().playerConfig(),
                appCompPlayer.playerSettings(),
                new CastTracksProvider(depComp.songsRepository(), playerComp.themeRadioService())
        );
    }
}
