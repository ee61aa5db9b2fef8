package unnamed;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

/**
 * What the local player knows of its playback besides the queue: the position and buffering the
 * service reports, whether a live stream plays, and the shuffle (kept in the queue settings).
 */
public final class PlayerState {

    @NonNull
    private final QueueApi settings;
    @NonNull
    private final PlayerEventBridge bridge;
    @NonNull
    private final BaseJukeboxPlayer player;
    @NonNull
    private final QueueEditor editor;
    private volatile long position;
    private volatile int bufferedPercent;
    private volatile boolean live;

    PlayerState(@NonNull QueueApi settings, @NonNull PlayerEventBridge bridge, @NonNull BaseJukeboxPlayer player,
                @NonNull QueueEditor editor) {
        this.settings = settings;
        this.bridge = bridge;
        this.player = player;
        this.editor = editor;
        bridge.register(this);
    }

    @Subscribe
    public void onEvent(@NonNull PlaybackProgressEvent event) {
        position = event.position;
        bufferedPercent = event.bufferedPercent;
        live = event.track != null && event.track.isSourceLive();
    }

    public final long getPosition() {
        return position;
    }

    public final int getBufferedPercent() {
        return bufferedPercent;
    }

    public final boolean isLive() {
        return live;
    }

    public final boolean isShuffleEnabled() {
        return editor.isShuffled();
    }

    /** Shuffles the queue (or puts its order back), keeps the choice and sends the queue on. */
    public final void setShuffleEnabled(boolean enabled) {
        editor.setShuffled(enabled);
        settings.setShuffled(enabled);
        player.sendOrQueueMessage(player.buildStateMessage());
        bridge.dispatch(player, new ShuffleEvent(5, enabled, editor.getCurrentIndex(), null));
    }
}
