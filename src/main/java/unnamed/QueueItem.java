package unnamed;

import android.support.annotation.NonNull;

/**
 * A track in the play queue, together with the context it is played from. The same track played
 * from two contexts gives two entries. It is the playable item the ad controllers watch (PlayerItem).
 */
public interface QueueItem extends PlayableTrack, PlayerItem {

    /** Replaces the queued track with a fresher copy of it (same id). */
    void setTrack(@NonNull PlayableTrack track);

    /** The context (page, album, playlist...) the track was queued from. */
    AnalyticsConstants getSource();

    /** True when ads must not be shown around this entry: it is an ad itself. */
    default boolean isExcluded() {
        return isAdvert();
    }

    /** True when an ad may be shown next to this entry (it is not an ad). */
    default boolean isEligible() {
        return !isAdvert();
    }

    /** The name the entry is shown under: its title. */
    default String getDisplayName() {
        return getTitle();
    }
}
