package unnamed;

/**
 * Posted on the default EventBus when a playlist's tracks changed elsewhere, so that its stored
 * track list is dropped (see PlaylistLibraryController#onEvent).
 */
public final class PlaylistEvent {
    public final String playlistId;

    public PlaylistEvent(String playlistId) {
        this.playlistId = playlistId;
    }
}
