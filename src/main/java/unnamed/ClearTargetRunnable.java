/*
 * Clears a Glide target when run, releasing its request; CastMusicPlayer's art callback posts one
 * through postToMain after each loaded bitmap.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

final class ClearTargetRunnable implements Runnable {

    final CastMusicPlayer player;

    final Target target;

    ClearTargetRunnable(CastMusicPlayer player, Target target) {
        this.player = player;
        this.target = target;
    }

    @Override
    public final void run() {
        Glide.clear(target);
    }
}
