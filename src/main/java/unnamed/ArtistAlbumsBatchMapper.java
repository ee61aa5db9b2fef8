package unnamed;

import android.support.annotation.NonNull;

/**
 * PagedListSection converter and ListSection indexer
 *
 */
public final class ArtistAlbumsBatchMapper implements SimpleConverter<SizedCacheHandle, TrackEntry> {

    @NonNull
    private final AlbumMapper cache;
    private String serviceName;
    private AlbumDataMapper albumMapper;


    public ArtistAlbumsBatchMapper(String serviceName, int feedRadio) {
        this(serviceName, new AlbumDataMapper(), feedRadio);
    }

    private ArtistAlbumsBatchMapper(String serviceName, AlbumDataMapper albumMapper, int feedRadio) {
        this.serviceName = serviceName;
        this.albumMapper = albumMapper;
        this.cache = new AlbumMapper(this.serviceName, feedRadio);
    }

    /**
     * The handle is closed on every path, even when conversion throws. Its cache must be a
     * CachingEntityCursor, or the cast throws.
     */
    private TrackEntry map(SizedCacheHandle cursorHolder) {
        try {
            ArtistData artist = ArtistManager.getArtist(serviceName);
            artist.updateFrom(cursorHolder.resource);
            // The same album cursor is read twice: once for the paged section here, and once for
            // the artist's album list below.
            HomeSection section = cache.mapAlbums(albumMapper.transformPaged(cursorHolder.cache), ((CachingEntityCursor) cursorHolder.cache).firstValue);
            // Add transformed albums to artist
            artist.setAlbums(albumMapper.transformPaged(cursorHolder.cache));
            return new TrackEntry(artist, section);
        } finally {
            CommonUtils.closeAny(cursorHolder);
        }
    }


    @Override
    public final TrackEntry convert(SizedCacheHandle value) {
        return map(value);
    }

}
