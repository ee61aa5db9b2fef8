/*
 * Error consumer for the refreshQueue subscription; each error is handed to the player's enqueue
 * as a LoadErrorRunnable.
 */
package unnamed;

final class LoadErrorCallback implements io.reactivex.functions.Consumer<Object> {

    final CastMusicPlayer player;

    LoadErrorCallback(CastMusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void accept(Object error) {
        player.enqueue(new LoadErrorRunnable(this));
    }
}
