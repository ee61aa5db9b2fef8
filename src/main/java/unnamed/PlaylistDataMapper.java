package unnamed;

/**
 * Playlist cursor transformer: each row updates and returns the shared view model of its playlist
 * ({@link OfflineCallbacks#getOrCreate}).
 */
public final class PlaylistDataMapper extends CursorTransformer<Playlist, PlaylistViewModel, PlaylistWrapper<Playlist, PlaylistCursor<Playlist>>> {
    @Override
    public final PlaylistViewModel convert(Playlist playlist) {
        final PlaylistViewModel model = OfflineCallbacks.getOrCreate(playlist.id);
        model.applyPlaylistData(playlist, CurrentUserFilters.idExtractor, CurrentUserFilters.currentUserMatcher);
        return model;
    }
}
