package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * The {@link ActionHandler} that the dynamic page presenters hand to their item holders. Also
 * holds the menu helpers that run an action or change what is kept offline.
 */
public interface ItemActions extends ActionHandler {

    /** Runs a menu action chosen in the activity. */
    static void runAction(@NonNull Activity activity, @NonNull MenuAction action) {
        action.execute();
    }

    /** Keeps the playlist offline: it is marked synchronised and its sync is asked for. */
    static void downloadPlaylist(@NonNull PlaylistViewModel playlist, @NonNull FeedComponent cache) {
        playlist.setSynced(true);
        playlist.onRefresh();
    }

    /** Stops keeping the playlist offline: it is marked not synchronised and its sync is asked for. */
    static void removePlaylistDownload(@NonNull PlaylistViewModel playlist) {
        playlist.setSynced(false);
        playlist.onRefresh();
    }

    /** Keeps the album offline: it is added to the library with its offline copy. */
    static void downloadAlbum(@NonNull Album album, @NonNull FeedComponent cache) {
        AppServices.getServiceContainer().libraryAlbumController.addAlbumWithOffline(SessionManager2.createSession(), album.getId());
    }

    /** Removes the album, and so its offline copy, from the library (after the user confirms). */
    static void removeAlbumDownload(@NonNull Album album) {
        AppServices.getServiceContainer().libraryAlbumController.removeAlbum(SessionManager2.createSession(), album.getId());
    }
}
