package unnamed;

import android.support.annotation.NonNull;

/**
 * A live stream's channel as the local player's queue source: info names the song the stream plays
 * now, so the queue can be refreshed when the recognised song changes.
 */
public final class LiveQueueSource extends QueueSource {

    /** The song the live stream plays now. */
    public static final class Info {
        @NonNull
        public final String trackId;
        @NonNull
        public final AnalyticsConstants.AnalyticsKey key;

        public Info(@NonNull String trackId, @NonNull AnalyticsConstants.AnalyticsKey key) {
            this.trackId = trackId;
            this.key = key;
        }
    }

    @NonNull
    public final Info info;
    /** The queue entry of the stream. */
    public final int position;
    @NonNull
    private final QueueHolder holder;

    LiveQueueSource(@NonNull PlayableChannel channel, @NonNull ChannelSession session, @NonNull Info info, int position,
                    @NonNull QueueHolder holder) {
        super(channel, session);
        this.info = info;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Loads the stream's tracks again and puts them in the queue at position; play and
     * startInstantly start them, keepShuffle keeps the queue's shuffle.
     */
    public final void refresh(boolean play, boolean startInstantly, boolean keepShuffle, int position) {
        holder.reload(this, position, play || startInstantly, keepShuffle);
    }
}
