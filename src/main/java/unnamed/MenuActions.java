package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The "add to playlist" actions of the menus: each opens the playlist picker screen through its
 * deep link, for a track or for all tracks of an album or playlist.
 */
public final class MenuActions {

    @NonNull
    private final MusicDataService dataService;
    @NonNull
    private final PlaylistSource playlistSource;
    @NonNull
    private final AppContainer services;

    public MenuActions(@NonNull MusicDataService dataService, @NonNull PlaylistSource playlistSource,
                       @NonNull AppContainer services) {
        this.dataService = dataService;
        this.playlistSource = playlistSource;
        this.services = services;
    }

    /** Opens the picker for one track. */
    public final void addToPlaylist(@Nullable Track track, @NonNull Activity activity) {
        if (track == null || track.getId2() == null) {
            return;
        }
        open(activity, new AddToPlaylistDeepLink.Builder(track.getId2()));
    }

    /** Opens the picker for one track, from a menu shown over another screen. */
    public final void addToPlaylistDialog(@Nullable Track track, @NonNull Activity activity) {
        addToPlaylist(track, activity);
    }

    /**
     * Opens the picker for all tracks of an album or playlist.
     *
     * @param contentId   the album or playlist id (the one options was built with)
     * @param title       the content's title, or null
     * @param contentType "Album" or "Playlist", for the log
     * @param options     the picker link, telling what the id is
     * @param ownContent  whether the content is one of the user's own playlists
     */
    public final void addContentToPlaylist(@NonNull String contentId, @Nullable String title, @NonNull Activity activity,
                                           @NonNull String contentType, @NonNull AddToPlaylistDeepLink.Builder options,
                                           boolean ownContent) {
        ErrorReporter.log("Navigation", "addToPlaylist " + contentType + " " + contentId);
        open(activity, options);
    }

    private static void open(@NonNull Activity activity, @NonNull AddToPlaylistDeepLink.Builder link) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(link.build()).navigate();
    }
}
