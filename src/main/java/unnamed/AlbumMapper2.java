package unnamed;

/**
 * Album cursor transformer
 *
 */
public final class AlbumMapper2 extends CursorTransformer<Album, OfflineTrack2, AlbumForUserCursorWrapper> {
    @Override
    public final OfflineTrack2 convert(Album album) {
        // The id is the cache key, so a null id is rejected before any lookup or metadata change.
        if (album.albumId == null) {
            throw new IllegalArgumentException("Cannot build an album without an id");
        }
        OfflineTrackEntry cached = SharedInstanceCache.<OfflineTrackEntry>getOrCreate(album.albumId);
        // Add json data to Album
        cached.applyMetadata(album);
        return cached;
    }
}
