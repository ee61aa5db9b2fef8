package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns the related-artists page of an artist into that artist (the shared instance of its id)
 * with its related artists set, and the "related_artists" grid section built from them.
 */
public final class TrackWithTagsConverter implements SimpleConverter<ArtistCursorWrapper<Artist, ArtistCursor<Artist>>, TrackWithTags> {

    @NonNull
    private final String artistId;
    @NonNull
    private final ArtistDataMapper artistMapper;
    @NonNull
    private final ArtistGridConverter gridConverter;

    public TrackWithTagsConverter(@NonNull String artistId) {
        this.artistId = artistId;
        this.artistMapper = new ArtistDataMapper();
        this.gridConverter = new ArtistGridConverter(artistId);
    }

    /**
     * The cursor is closed on every path. Without a cursor, the artist keeps its related artists
     * and the section is null.
     */
    @Override
    public final TrackWithTags convert(ArtistCursorWrapper<Artist, ArtistCursor<Artist>> cursor) {
        try {
            final ArtistData artist = ArtistManager.getArtist(artistId);
            final PositionedList<ArtistData> relatedArtists = artistMapper.transformPaged(cursor);
            if (relatedArtists != null) {
                artist.setRelatedArtists(relatedArtists);
            }
            return new TrackWithTags(artist, gridConverter.convert(relatedArtists), null);
        } finally {
            CommonUtils.closeAny(cursor);
        }
    }
}
