package unnamed;

import java.util.List;

/**
 * Immutable holder of an artist with an optional page section and top tracks. The one-argument constructor leaves
 * both null, so readers must handle null tracks.
 */
public final class TrackWithTags {
    public final ArtistData artist;
    public final HomeSection quality;
    public final List<OfflineTrack> tags;

    public TrackWithTags(final ArtistData artist) {
        this(artist, null, null);
    }

    public TrackWithTags(final ArtistData artist, final HomeSection quality, final List<OfflineTrack> tags) {
        this.artist = artist;
        this.quality = quality;
        this.tags = tags;
    }
}
