package unnamed;

/**
 * Told when the "create a playlist" row is clicked (or long-clicked).
 */
public interface PlaylistCreationListener {
    void onCreatePlaylistClicked();
}
