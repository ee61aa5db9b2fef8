package unnamed;

import java.util.List;

/**
 * Immutable holder of a track with optional quality and tags. The one-argument constructor leaves
 * both null, so readers must handle null tags.
 */
public final class TrackWithTags {
    public final Artist track;
    public final Section quality;
    public final List<Track> tags;

    public TrackWithTags(final Artist track) {
        this(track, null, null);
    }

    public TrackWithTags(final Artist track, final Section quality, final List<Track> tags) {
        this.track = track;
        this.quality = quality;
        this.tags = tags;
    }
}
