package unnamed;

import android.support.annotation.NonNull;

/**
 * Wraps a track in a QueueTrack with a fresh context built from the default context's values at the
 * time of each call.
 */
public final class TrackToPlayable implements SimpleConverter<PlayableTrack, QueueItem> {

    @NonNull
    private final AnalyticsConstants defaultContext;

    /**
     * Uses AnalyticsConstants.DEFAULT as the default context.
     */
    public TrackToPlayable() {
        this(AnalyticsConstants.DEFAULT);
    }

    public TrackToPlayable(@NonNull AnalyticsConstants defaultContext) {
        this.defaultContext = defaultContext;
    }

    @Override
    public final QueueItem convert(@NonNull PlayableTrack track) {
        AnalyticsConstants context = this.defaultContext;
        // Page (category and id), source (type and id), origin and kind are copied; the context id
        // is not.
        AnalyticsEvent.AnalyticsEventBuilder playContext =
                new AnalyticsEvent.AnalyticsEventBuilder(context.getCategory(), context.getId())
                        .withSource(context.getSourceType(), context.getSourceId());
        playContext.origin = context.getOrigin();
        playContext.field = context.getField();
        QueueTrack queueTrack = new QueueTrack(track, playContext.build());

        return queueTrack;
    }
}
