/*
 * Converts a handle carrying an artist, a related-artists cursor and a tracks cursor into an
 * artist entity, a section, and a track list. The entity comes from ArtistManager by id and is
 * updated from the resource. Related artists and top tracks are set on it only when their cursors
 * are present. The handle is closed in finally on every path.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Converter to handle ArtistBatchResult holding an artist and album and tracklist
 *
 */
public final class ArtistBatchMapper implements SimpleConverter<DualCacheHandle, TrackWithTags> {

    @NonNull
    private final ArtistDataMapper artistMapper;
    @NonNull
    private final TrackDataMapper tracksMapper;
    @NonNull
    private final ArtistGridConverter radioMapper;

    private ArtistBatchMapper(@NonNull ArtistDataMapper albumMapper, @NonNull TrackDataMapper tracksMapper, @NonNull ArtistGridConverter radioMapper) {
        this.artistMapper = albumMapper;
        this.tracksMapper = tracksMapper;
        this.radioMapper = radioMapper;
    }

    /**
     * Builds fresh mappers, and serviceName goes only to the grid converter.
     */
    public ArtistBatchMapper(@NonNull String serviceName) {
        this(new ArtistDataMapper(), new TrackDataMapper(), new ArtistGridConverter(serviceName));
    }

    private TrackWithTags map(DualCacheHandle batchResult) {
        try {
            SearchableGenre artist = batchResult.resource;
            if (artist == null) {
                throw new IllegalArgumentException("Null artist");
            }
            // Both checks run before ArtistManager is called, so bad input throws without fetching
            // an entity.
            if (artist.getId2() == null) {
                throw new IllegalArgumentException("Null artist ID");
            }
            ArtistData artistData = ArtistManager.getArtist(artist.getId2());
            // Add json data to artist entity
            artistData.updateFrom(artist);
            // Add transformed related artists to artist
            if (batchResult.secondaryCache != null) {
                artistData.setRelatedArtists(artistMapper.transformPaged(batchResult.secondaryCache));
            }

            // The related-artists page is transformed again here, apart from the setRelatedArtists
            // call, and handed to the grid converter to build the section.
            HomeSection prerollSection = radioMapper.convert(artistMapper.transformPaged(batchResult.secondaryCache));
            // Add transformed tracks to artist
            if (batchResult.cache != null) {
                artistData.setTopTracks(tracksMapper.transformPaged(batchResult.cache));
            }
            // The tracks are transformed again for the result, so the returned list comes from a
            // separate transform from the one set on the entity.
            return new TrackWithTags(artistData, prerollSection, tracksMapper.transformPaged(batchResult.cache));
        } finally {
            CommonUtils.closeAny(batchResult);
        }
    }

    @Override
    public final TrackWithTags convert(DualCacheHandle value) {
        return map(value);
    }

}
