/*
 * Converts a handle holding an artist resource and an album cursor into the artist entity, updated
 * from the resource and given the mapped album page.
 */
package unnamed;

/**
 * Converter to handle ArtistTracksBatchResult holding an artist and album list
 *
 */
public final class ArtistTracksMapper implements SimpleConverter<SizedCacheHandle, ArtistData> {
    private AlbumDataMapper albumMapper;
    private String serviceName;

    public ArtistTracksMapper(String serviceName) {
        this(serviceName, new AlbumDataMapper());
    }

    private ArtistTracksMapper(String serviceName, AlbumDataMapper albumMapper) {
        this.serviceName = serviceName;
        this.albumMapper = albumMapper;
    }


    private ArtistData map(SizedCacheHandle cursorHolder) {
        try {
            // The lookup key is the serviceName given at construction, not an id from the
            // resource, so every call on one instance uses the same key.
            ArtistData artist = ArtistManager.getArtist(serviceName);
            artist.updateFrom(cursorHolder.resource);
            artist.setAlbums(albumMapper.transformPaged(cursorHolder.cache));
            return artist;
        } finally {
            // Closed even when the lookup or mapping throws.
            CommonUtils.closeAny(cursorHolder);
        }
    }

    @Override
    public final ArtistData convert(SizedCacheHandle value) {
        return map(value);
    }
}
