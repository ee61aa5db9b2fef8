package unnamed;

/**
 * The fetched value is unused; only a media-changed notification is sent.
 */
final class ReloadCallback implements io.reactivex.functions.Consumer<Object> {

    final CastPlayer2 player;

    ReloadCallback(CastPlayer2 player) {
        this.player = player;
    }

    @Override
    public final void accept(Object value) {
        player.notifyMediaChanged();
    }
}
