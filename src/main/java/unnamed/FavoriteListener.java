package unnamed;

/**
 * Receives a PlaylistViewModel, or the error of a failed load.
 */
public interface FavoriteListener extends Listener
{

    void onPlaylist(PlaylistViewModel playlist);

    void onError(ApiError error);
}
