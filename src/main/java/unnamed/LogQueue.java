package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * One log queue of {@link LogManager}: entries are written to its {@link LogStore} first, then
 * sent in batches through its {@link LogSource} while it can send; what could not be sent stays
 * stored for the next flush. Meant to run on the log thread only.
 */
public final class LogQueue implements ListeningDispatcher {
    /** Entries sent in one request at most. */
    private static final int BATCH_SIZE = 50;

    @NonNull
    private final LogStore store;
    @NonNull
    private final LogSource source;
    /** Which JSON form of the entries is stored: the timed one (true) or the plain one. */
    private final boolean timed;

    public LogQueue(@NonNull LogStore store, @NonNull LogSource source, boolean timed) {
        this.store = store;
        this.source = source;
        this.timed = timed;
    }

    /**
     * Stores the entry, stamped with the server time, then sends what is stored if it can.
     */
    public final void send(@NonNull JsonProvider log, String sessionToken) {
        final String json = log.toJson(source.now(), timed);
        if (json != null) {
            store.add(json);
        }
        send((Callback) null, sessionToken);
    }

    /**
     * Sends the stored entries batch by batch while the source can send and the backend takes
     * them, then calls the callback (if any) once done, whatever the outcome.
     */
    public final void send(@Nullable Callback callback, String sessionToken) {
        while (source.canSend(sessionToken)) {
            final List<String> batch = store.peek(BATCH_SIZE);
            if (batch.isEmpty() || !source.send(batch)) {
                break;
            }
            store.remove(batch.size());
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void dispatch(@NonNull PlaybackEvent event, String sessionToken) {
        send(event, sessionToken);
    }

    /** Told when a {@link #send(Callback, String)} is over. */
    public interface Callback {
        void onComplete();
    }
}
