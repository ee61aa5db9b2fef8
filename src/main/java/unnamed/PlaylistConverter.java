package unnamed;

/**
 * Playlist-for-user cursor transformer: each row updates and returns the shared view model of its
 * playlist ({@link OfflineCallbacks#getOrCreate}).
 */
public final class PlaylistConverter extends CursorTransformer<PlaylistForUser, PlaylistViewModel, PlaylistForUserWrapper> {
    @Override
    public final PlaylistViewModel convert(PlaylistForUser playlist) {
        final PlaylistViewModel model = OfflineCallbacks.getOrCreate(playlist.id);
        model.updateFromRemote(playlist);
        return model;
    }
}
