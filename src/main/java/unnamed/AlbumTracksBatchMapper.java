/*
 * Converts a handle holding one album resource and an optional track cursor into the cached album
 * entry for that id. The entry gets the resource's metadata, and gets its tracks when a cursor is
 * present. The handle is closed in a finally block, so it is released whether mapping succeeds or
 * throws.
 */
package unnamed;

/**
 * Converter to handle AlbumTrackBatchResult holding an album and tracklist
 *
 */
public final class AlbumTracksBatchMapper implements SimpleConverter<ResourceCacheHandle, OfflineAlbum> {

    private TrackDataMapper tracksMapper;

    public AlbumTracksBatchMapper() {
        this(new TrackDataMapper());
    }

    private AlbumTracksBatchMapper(TrackDataMapper tracksMapper) {
        this.tracksMapper = tracksMapper;
    }


    private OfflineAlbum mapBatch(ResourceCacheHandle batchResult) {
        try {
            NamedGenre album = batchResult.resource;
            if (album == null) {
                throw new IllegalArgumentException("Trying to transform a AlbumTracksBatchResult with no album in it");
            }
            // The id comes from getId2 on the resource, and a null id throws before any cache
            // entry is fetched.
            String id = album.getId2();
            if (id == null) {
                throw new IllegalArgumentException("Trying to transform a AlbumTracksBatchResult with an ID null");
            }
            OfflineAlbumEntry cached = SharedInstanceCache.<OfflineAlbumEntry>getOrCreate(id);
            // Add json data to Album
            cached.applyMetadata(album);
            // Add track list to album
            TrackCursorWrapper<Track, TrackCursor<Track>> batchTrackData = batchResult.cache;
            // A missing track cursor is allowed: setTracks is not called, so the entry keeps
            // whatever tracks it already held.
            if (batchTrackData != null) {
                cached.setTracks(tracksMapper.transformPaged(batchTrackData));
            }
            return cached;
        } finally {
            CommonUtils.closeAny(batchResult);
        }
    }

    @Override
    public final OfflineAlbum convert(ResourceCacheHandle value) {
        return mapBatch(value);
    }
}
