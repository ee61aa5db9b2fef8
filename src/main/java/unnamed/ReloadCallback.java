package unnamed;

/**
 * The fetched value is unused; only a media-changed notification is sent.
 */
final class ReloadCallback implements StreamAction {

    final CastPlayer2 player;

    ReloadCallback(CastPlayer2 player) {
        this.player = player;
    }

    @Override
    public final void handle(Object value) {
        player.notifyMediaChanged();
    }
}
