package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

/**
 * Builds the unique key of a track: its source type and its id together ("0:123"), since ids of
 * different source types (catalogue, uploaded, episode ...) may be equal. Tracks are cached and
 * compared by this key, and queue entries are identified by it (QueueItem.getId()).
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /**
     * The key of the track of the given source type and id.
     */
    @NonNull
    public static String generate(@Nullable final String sourceType, @Nullable final String id) {
        return sourceType + ":" + id;
    }

    /**
     * The key of the given track, from its source type and its id.
     */
    @NonNull
    public static String generate(@NonNull final PlayableTrack track) {
        return generate(track.getSourceType(), track.getId());
    }

    /**
     * The queue entry that holds the given track (same key), or null when the track is null or not
     * queued. A track queued more than once gives its first entry when first is true, its last
     * entry otherwise.
     */
    @Nullable
    public static QueueItem generate(@Nullable final PlayableTrack track, @NonNull final List<? extends QueueItem> queue,
                                     final boolean first) {
        if (track == null) {
            return null;
        }
        final String key = generate(track);
        QueueItem found = null;
        for (final QueueItem item : queue) {
            if (TextUtils.equals(item.getId(), key)) {
                found = item;
                if (first) {
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Whether the given queue entry holds the given track.
     */
    public static boolean isSameTrack(@Nullable final PlayableTrack track, @Nullable final QueueItem item) {
        return track != null && item != null && TextUtils.equals(generate(track), item.getId());
    }
}
