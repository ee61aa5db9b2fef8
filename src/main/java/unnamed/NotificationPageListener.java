package unnamed;

/**
 * No defaults are shown, so every implementer must define all five methods.
 */
public interface NotificationPageListener extends Listener
{
    void onPlayerState(IndexedFeedItem track);

    void onPlayerStateChanged(IndexedFeedItem track, boolean state);

    void onPlaybackEnded();

    void onProgress(int progress);

    void onPlaybackStopped();
}
