package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Holds the local player's queue and fills it from channels: load() starts the channel's session,
 * and when its tracks are in, they replace the queue with a request to play one of them, and the
 * listener (the player) is told.
 */
public final class QueueHolder {

    /** Told when the queue was filled anew. */
    public interface Listener {
        void onQueueChanged();
    }

    /** Gets the tracks of a channel loaded with loadTracks. */
    public interface TracksCallback {
        void onTracksLoaded(@NonNull List<PlayableTrack> tracks);
    }

    @NonNull
    final QueueEditor editor;
    @NonNull
    private final Listener listener;
    @Nullable
    private Context context;
    @Nullable
    private QueueApi settings;
    @Nullable
    private QueueSource current;

    QueueHolder(@NonNull QueueEditor editor, @NonNull Listener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    @NonNull
    public final PlayerQueue<QueueItem> getQueue() {
        return editor;
    }

    /** Takes the context the channel sessions need and the stored shuffle state. */
    public final void init(@NonNull Context context, @NonNull QueueApi settings) {
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    /** Stops the channel loading, if one runs. */
    public final void release() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /**
     * Loads the channel's tracks into the queue and asks to play the entry at position (play
     * starts it, streamType tells the service what kind of stream it is). Returns the new source.
     */
    @NonNull
    public final QueueSource load(@NonNull PlayableChannel channel, @NonNull AnalyticsConstants analytics, int position,
                                  boolean play, int streamType) {
        release();
        ChannelSession session = channel.createSession(context);
        QueueSource source;
        if (channel.getMetadata().getField() == AnalyticsConstants.AnalyticsField.LIVE) {
            source = new LiveQueueSource(channel, session,
                    new LiveQueueSource.Info(channel.getId(), channel.getSource()), position, this);
        } else {
            source = new QueueSource(channel, session);
        }
        current = source;
        fill(source, analytics, position, play, streamType, false);
        return source;
    }

    /**
     * The service plays the entry at index: at the last entry of a channel its next batch is
     * loaded and added to the end of the queue, so the channel goes on; a live stream's does not.
     */
    final void onPlaying(int index) {
        final QueueSource source = current;
        final QueueTrack playing = editor.get(index);
        if (source == null || source instanceof LiveQueueSource || source.ended || playing == null
                || index < editor.getSize() - 1 || (source.loading != null && !source.loading.isDisposed())) {
            return;
        }
        final AnalyticsConstants analytics = playing.getAnalytics();
        source.loading = source.session.loadTracks().firstElement().subscribe(new Consumer<List<PlayableTrack>>() {
            @Override
            public void accept(List<PlayableTrack> tracks) {
                if (current != source) {
                    return;
                }
                source.ended = tracks.isEmpty();
                QueueEditConfig config = QueueEditConfig.insert();
                editor.apply(tracks, analytics, config);
                listener.onQueueChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                DebugLog.error();
            }
        });
    }

    /** Loads the live source's tracks again into the queue. */
    final void reload(@NonNull LiveQueueSource source, int position, boolean play, boolean keepShuffle) {
        fill(source, source.getChannel().getMetadata(), position, play, 5, keepShuffle);
    }

    private void fill(@NonNull final QueueSource source, @NonNull final AnalyticsConstants analytics, final int position,
                      final boolean play, final int streamType, final boolean keepShuffle) {
        ViewRxUtils.dispose(source.loading);
        source.loading = source.session.loadTracks().firstElement().subscribe(new Consumer<List<PlayableTrack>>() {
            @Override
            public void accept(List<PlayableTrack> tracks) {
                boolean shuffled = editor.isShuffled();
                List<QueueTrack> entries = new ArrayList<>();
                for (PlayableTrack track : tracks) {
                    entries.add(QueueTrack.of(track, analytics));
                }
                editor.replace(entries);
                if (keepShuffle && shuffled) {
                    editor.setShuffled(true);
                }
                if (!entries.isEmpty()) {
                    editor.requestPlay(Math.max(0, Math.min(position, entries.size() - 1)), 0, play, streamType);
                }
                listener.onQueueChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                DebugLog.error();
            }
        });
    }

    /** Loads the first tracks of a channel (a session of its own) and hands them to the callback. */
    static void loadTracks(@NonNull Context context, @NonNull PlayableChannel channel, @NonNull final TracksCallback callback) {
        final ChannelSession session = channel.createSession(context);
        session.loadTracks().firstElement().subscribe(new Consumer<List<PlayableTrack>>() {
            @Override
            public void accept(List<PlayableTrack> tracks) {
                session.release();
                callback.onTracksLoaded(tracks);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                session.release();
                DebugLog.error();
            }
        });
    }
}
