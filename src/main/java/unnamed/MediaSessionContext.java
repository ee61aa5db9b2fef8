/*
 * Extends the player context with a media session so holders, such as the cast notification code's
 * ContextHolder, can hand out the session token. The token is read from the session on each call
 * and may be null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionContext extends PlayerContext {
    @NonNull
    private final MediaSessionCompat mediaSession;

    public MediaSessionContext(Context context, @NonNull MediaSessionCompat mediaSession) {
        super(context);
        this.mediaSession = mediaSession;
    }

    @Nullable
    public final MediaSessionCompat.Token getSessionToken() {
        return this.mediaSession.getSessionToken();
    }
}
