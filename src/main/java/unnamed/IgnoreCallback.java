/*
 * Discards every value; serves as the error consumer for the trackTypeSource subscription in
 * resolveMedia.
 */
package unnamed;

final class IgnoreCallback implements io.reactivex.functions.Consumer<Object> {

    final CastMusicPlayer player;

    IgnoreCallback(CastMusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void accept(Object value) {
    }
}
