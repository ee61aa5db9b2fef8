package unnamed;

/**
 * The fades of the jukebox service: how long a track fades in when it starts and fades out when it
 * pauses, in ms. The local player hands them to the service when it starts.
 */
public final class PlayerFader {

    public final int fadeInMs;
    public final int fadeOutMs;

    public PlayerFader(int fadeInMs, int fadeOutMs) {
        this.fadeInMs = fadeInMs;
        this.fadeOutMs = fadeOutMs;
    }
}
