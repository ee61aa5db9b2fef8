package unnamed;

import android.support.annotation.Nullable;

public final class QueueItemFactory {

    /**
     * Returns null when either the track or the context is missing. NonNullListMapper drops such
     * results.
     */
    @Nullable
    public static QueueItem createPlayable(@Nullable PlayableTrack track, @Nullable AnalyticsConstants ctx) {
        if (track == null || ctx == null)
            return null;

        return new TrackToPlayable(ctx).convert(track);
    }
}
