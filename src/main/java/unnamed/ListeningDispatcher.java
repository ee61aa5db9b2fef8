package unnamed;

import android.support.annotation.NonNull;

/**
 * Takes the finished listens of {@link ListenTracker} and hands them on to be sent.
 */
public interface ListeningDispatcher {

    /**
     * @param event        the finished listen
     * @param sessionToken the session token at the time of the hand-over
     */
    void dispatch(@NonNull PlaybackEvent event, String sessionToken);
}
