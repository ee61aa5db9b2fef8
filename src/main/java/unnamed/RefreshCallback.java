/*
 * Success consumer for the refreshQueue subscription: casts each emission to a track list and
 * enqueues a RefreshRunnable, so the merge runs through the player's enqueue.
 */
package unnamed;

import java.util.List;

final class RefreshCallback implements io.reactivex.functions.Consumer<Object> {

    final CastMusicPlayer player;

    RefreshCallback(CastMusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void accept(Object items) {
        List<PlayableTrack> tracks = (List<PlayableTrack>) items;
        player.enqueue(new RefreshRunnable(this, tracks));
    }
}
