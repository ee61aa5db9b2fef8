/*
 * Success consumer for the trackTypeSource subscription in resolveMedia; each emission only
 * notifies listeners that the current media changed.
 */
package unnamed;

final class ReloadCallback implements io.reactivex.functions.Consumer<Object> {

    final CastMusicPlayer player;

    ReloadCallback(CastMusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void accept(Object value) {
        player.notifyMediaChanged();
    }
}
