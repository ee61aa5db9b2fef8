package unnamed;

import android.support.annotation.NonNull;

/**
 * Plays what is tapped on the queue screen: a tap on the playing row pauses or resumes it, a tap
 * on another row plays the queue from that row. Made with the screen, it becomes the screen's
 * {@link QueueFragment.ActionListener}.
 */
public final class PlayerObserver implements QueueFragment.ActionListener {
    @NonNull
    private final PlayerManager player;

    public PlayerObserver(@NonNull QueueFragment fragment, @NonNull PlayerManager player) {
        this.player = player;
        fragment.actionListener = this;
    }

    @Override
    public final void onTrackClicked(boolean isPlaying, int position) {
        if (isPlaying) {
            player.togglePlayback();
        } else {
            player.playAt(position, player.isRepeating(), null);
        }
    }
}
