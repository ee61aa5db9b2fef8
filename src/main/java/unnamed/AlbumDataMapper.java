/*
 * Turns an Album into the album entry that SharedInstanceCache holds for the album's id, after
 * copying the album's metadata onto it.
 */
package unnamed;

/**
 * Album cursor transformer
 *
 */
public final class AlbumDataMapper extends CursorTransformer {

    public static OfflineAlbum toAlbum(Album album) {
        if (album.albumId == null) {
            throw new IllegalArgumentException("Cannot build an album without an id");
        }
        OfflineAlbumEntry cached = SharedInstanceCache.<OfflineAlbumEntry>getOrCreate(album.albumId);
        // Add json data to Album
        cached.applyMetadata(album);
        return cached;
    }

    @Override
    public final Object convert(Object o) {
        // Raw cast, so an input that is not an Album throws ClassCastException.
        return toAlbum((Album) o);
    }
}
