package unnamed;

/**
 * How the playback of a track came about, carried by a track change ({@link PlayerTrackEvent#info}):
 * whether it opens a new playback session.
 */
public final class PlaybackInfo {
    public final boolean isNewSession;

    public PlaybackInfo(boolean isNewSession) {
        this.isNewSession = isNewSession;
    }
}
