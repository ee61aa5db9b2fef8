package unnamed;

/**
 * A single callback that receives a PlaylistViewModel.
 */
public interface FavoriteListener extends Listener
{

    void onPlaylist(PlaylistViewModel playlist);
}
