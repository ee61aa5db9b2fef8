package unnamed;

/**
 * Immutable pair of a track and a quality. The one-argument constructor leaves quality null.
 */
public final class TrackEntry {
    public final Artist track;
    public final Section quality;

    public TrackEntry(final Artist track) {
        this(track, null);
    }

    public TrackEntry(final Artist track, final Section quality) {
        this.track = track;
        this.quality = quality;
    }
}
