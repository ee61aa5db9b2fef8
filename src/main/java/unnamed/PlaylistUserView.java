/*
 * Item source over playlists that also exposes each row's added time.
 */
package unnamed;

public interface PlaylistUserView<T extends Playlist> extends ItemSource<T>, PlaylistAddedTime {

}
