/*
 * Typed album mapping: an album with a null id throws, otherwise the cached entry for that id is
 * filled with the album's metadata and returned.
 */
package unnamed;

/**
 * Album cursor transformer
 *
 */
public final class AlbumForUserMapper extends CursorTransformer<Album, OfflineAlbum, AlbumForUserCursorWrapper> {
    @Override
    public final OfflineAlbum convert(Album album) {
        if (album.albumId == null) {
            throw new IllegalArgumentException("Cannot build an album without an id");
        }
        OfflineAlbumEntry cached = SharedInstanceCache.<OfflineAlbumEntry>getOrCreate(album.albumId);
        // Add json data to Album
        cached.applyMetadata(album);
        return cached;
    }
}
