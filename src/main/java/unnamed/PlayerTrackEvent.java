package unnamed;

import android.support.annotation.Nullable;

/**
 * Player change posted on the event bus. The type tells what changed (1 track changed, 2 track
 * queued at a position, 4 stream limitation or item switched, 7 time jump ...); the other fields
 * carry what that type needs and stay empty otherwise.
 */
public final class PlayerTrackEvent {

    public final int type;
    /** The track the change is about. */
    @Nullable
    public final PlayableTrack track;
    /** The track played before a track change. */
    @Nullable
    public PlayableTrack previousTrack;
    /** The queue entry the change is about. */
    @Nullable
    public QueueItem item;
    /** Position in the queue. */
    public final int position;
    /** Playback time, in milliseconds. */
    public long mediaTime;
    /** Codec of the stream (type 10, streaming info); see BitrateCodes. */
    public int encoding;
    /** How the playback of the track came about (track change), when known. */
    @Nullable
    public PlaybackInfo info;
    /** Who asked for the change (e.g. the player's pager), when known. */
    @Nullable
    public EventSource source;

    private PlayerTrackEvent(final int type, @Nullable final PlayableTrack track, final int position) {
        this.type = type;
        this.track = track;
        this.position = position;
    }

    public static PlayerTrackEvent create(final int type, @Nullable final PlayableTrack track, final int position) {
        return new PlayerTrackEvent(type, track, position);
    }
}
