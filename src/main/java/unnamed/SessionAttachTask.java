package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.media.MediaRouter;

/**
 * Hands the cast player's media session to the media router, so that the system's volume keys and
 * route controls act on the cast device. Runs on the cast component's (main thread) handler.
 */
final class SessionAttachTask implements Runnable {

    @NonNull
    final CastComponent castComponent;

    @NonNull
    final MediaSessionCompat mediaSession;

    SessionAttachTask(@NonNull CastComponent castComponent, @NonNull MediaSessionCompat mediaSession) {
        this.castComponent = castComponent;
        this.mediaSession = mediaSession;
    }

    @Override
    public final void run() {
        CastSessionManager session = castComponent.castSession;
        if (session != null && session.mediaRouter != null) {
            session.mediaRouter.setMediaSessionCompat(mediaSession);
        }
    }
}
