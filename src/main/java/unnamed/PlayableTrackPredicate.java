package unnamed;

import android.support.annotation.NonNull;

/**
 * Keeps the tracks the user may play (PlaybackRights), for a ListFilter of the queue built in a
 * context.
 */
public final class PlayableTrackPredicate implements Converter2<Object, Boolean> {

    @NonNull
    private final AnalyticsConstants context;

    public PlayableTrackPredicate(@NonNull AnalyticsConstants context) {
        this.context = context;
    }

    @Override
    public final Boolean convert(Object value) {
        return value instanceof Track4 && PlaybackRights.canPlay((Track4) value);
    }
}
