package unnamed;

import java.util.List;

/**
 * Casts the result to a track list and hands it to the player's queue.
 */
final class RefreshCallback implements io.reactivex.functions.Consumer<Object> {

    final CastPlayer2 player;

    RefreshCallback(CastPlayer2 player) {
        this.player = player;
    }

    @Override
    public final void accept(Object items) {
        List<Track4> tracks = (List<Track4>) items;
        player.enqueue(new RefreshRunnable(this, tracks));
    }
}
