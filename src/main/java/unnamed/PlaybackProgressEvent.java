package unnamed;

import android.support.annotation.Nullable;

/**
 * Progress of the playing track, posted on the event bus by the local player with each status
 * report of the jukebox service.
 */
public final class PlaybackProgressEvent {
    /** Position in the track, in ms. */
    public final long position;
    /** Playback time of the media, in ms (the position in the stream). */
    public final long mediaTime;
    @Nullable
    public final PlayableTrack track;
    /** PlaybackStateCompat.STATE_* */
    public final int state;
    public final int bufferedPercent;

    public PlaybackProgressEvent(long position, long mediaTime, @Nullable PlayableTrack track, int state, int bufferedPercent) {
        this.position = position;
        this.mediaTime = mediaTime;
        this.track = track;
        this.state = state;
        this.bufferedPercent = bufferedPercent;
    }
}
