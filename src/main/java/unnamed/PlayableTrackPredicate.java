package unnamed;

import android.support.annotation.NonNull;

/**
 * Keeps the tracks the user may play (PlaybackRights), for a ListFilter of the queue built in a
 * context. The rights are the same whatever the context.
 */
public final class PlayableTrackPredicate implements SimpleConverter<Object, Boolean> {

    public PlayableTrackPredicate(@NonNull AnalyticsConstants context) {
    }

    @Override
    public final Boolean convert(Object value) {
        return value instanceof PlayableTrack && PlaybackRights.canPlay((PlayableTrack) value);
    }
}
