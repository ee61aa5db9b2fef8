package unnamed;

/**
 * An offline album or playlist as the library lists and sections it: an offline item with a title.
 * OfflineAlbum (offline album) and PlaylistViewModel (offline playlist) are media items.
 */
public interface MediaItem extends OfflineItem<OfflineTrack>, Downloadable {
}
