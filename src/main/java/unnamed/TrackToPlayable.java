package unnamed;

import android.support.annotation.NonNull;

/**
 * Wraps a track and gives it a fresh PlayContext built from the default context's values at the
 * time of each call.
 */
public final class TrackToPlayable implements Converter2<Track4, PlayableEntity> {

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
    public final PlayableEntity transform(@NonNull Track4 track) {
        TrackPlayable track2 = new TrackPlayable(track);
        AnalyticsConstants context = this.defaultContext;
        PlayContext playContext = new PlayContext();
        playContext.referrer = context.getReferrer();
        playContext.sourceType = context.getSourceType();
        playContext.origin = context.getOrigin();
        playContext.pageType = context.getPageType();
        playContext.sourceId = context.getSourceId();
        playContext.sourceKind = context.getSourceKind();
        track2.playContext = playContext;

        return track2;
    }
}
