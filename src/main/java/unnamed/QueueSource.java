package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.disposables.Disposable;

/**
 * The channel the local player's queue was loaded from, with the session that loads its tracks.
 */
public class QueueSource {

    @NonNull
    private final PlayableChannel channel;
    @NonNull
    final ChannelSession session;
    @Nullable
    Disposable loading;
    /** The channel's last batch was empty: it has no more tracks. */
    boolean ended;

    public QueueSource(@NonNull PlayableChannel channel, @NonNull ChannelSession session) {
        this.channel = channel;
        this.session = session;
    }

    @NonNull
    public final PlayableChannel getChannel() {
        return channel;
    }

    /** Stops loading and drops the session. */
    public void release() {
        ViewRxUtils.dispose(loading);
        loading = null;
        session.release();
    }
}
