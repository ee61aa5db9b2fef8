package unnamed;

/**
 * Errors go through enqueue, so they keep their order with refresh results.
 */
final class LoadErrorCallback implements StreamAction {

    final CastPlayer2 player;

    LoadErrorCallback(CastPlayer2 player) {
        this.player = player;
    }

    @Override
    public final void handle(Object error) {
        player.enqueue(new LoadErrorRunnable(this));
    }
}
