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
            @NonNull CoreComponent appCompPlayer,
            @NonNull PlayerComponent playerComp,
            @NonNull AppComponent depComp,
            @NonNull ConnectionProvider connectionProvider,
            @NonNull TrackSource trackSource,
            @NonNull TimeProvider timeProvider) {
        // Every call creates its own logger, repository provider and tracks provider, so
        // controllers built by separate calls share none of them. The remote player is the one
        // of the cast session the repository holds.
        CastRepositoryProvider castRepositoryProvider = new CastRepositoryProvider(context);
        return new CastMusicPlayer(
                context,
                connectionProvider,
                new ControllerLogger(false, "CastController"),
                trackSource,
                timeProvider,
                LocalBroadcastManager.getInstance(context),
                castRepositoryProvider,
                castRepositoryProvider.castRepository.castSession.getRemoteSession(),
                CastSessionInfo.current(context),
                new CastTracksProvider(depComp.getNavigator(), playerComp.getThemeRadioService())
        );
    }
}
