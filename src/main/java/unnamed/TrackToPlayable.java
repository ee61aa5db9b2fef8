package unnamed;

import android.support.annotation.NonNull;

/**
 * Wraps a track and gives it a fresh PlayContext built from the default context's values at the
 * time of each call.
 */
public final class TrackToPlayable implements Converter2<Track4, QueueItem> {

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
    public final QueueItem convert(@NonNull Track4 track) {
        TrackPlayable track2 = new TrackPlayable(track);
        AnalyticsConstants context = this.defaultContext;
        PlayContext playContext = new PlayContext();
        playContext.referrer = context.getId();
        playContext.sourceType = context.getSourceType();
        playContext.origin = context.getOrigin();
        playContext.pageType = context.getCategory();
        playContext.sourceId = context.getSourceId();
        playContext.sourceKind = context.getField();
        track2.playContext = playContext;

        return track2;
    }
}
