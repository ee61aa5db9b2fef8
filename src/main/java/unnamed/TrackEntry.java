package unnamed;

/**
 * Immutable pair of an artist and its page section. The one-argument constructor leaves the section null.
 */
public final class TrackEntry {
    public final ArtistData artist;
    public final HomeSection quality;

    public TrackEntry(final ArtistData artist) {
        this(artist, null);
    }

    public TrackEntry(final ArtistData artist, final HomeSection quality) {
        this.artist = artist;
        this.quality = quality;
    }
}
