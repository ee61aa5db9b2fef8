package unnamed;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Handed to the jukebox service (message 212): rewrites each playback state before the service
 * publishes it, as when something plays over the music and the controls must show that instead.
 */
public interface PlaybackStateInterceptor extends Parcelable {

    @NonNull
    PlaybackStateCompat intercept(@NonNull PlaybackStateCompat state);
}
