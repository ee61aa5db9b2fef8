package unnamed;

/**
 * Errors from the episode fetch are dropped; currentMedia is kept.
 */
final class IgnoreCallback implements io.reactivex.functions.Consumer<Object> {

    final CastPlayer2 player;

    IgnoreCallback(CastPlayer2 player) {
        this.player = player;
    }

    @Override
    public final void accept(Object value) {
    }
}
