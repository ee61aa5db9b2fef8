package unnamed;

import android.support.annotation.Nullable;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for setting labels of various playlist info.
 */
public final class LabelFormatter {

    /**
     * @return the label describing the given track count
     */
    @Nullable
    public static CharSequence trackCountLabel(int trackCount){
        // Negative counts give no label; 0 and 1 both use the singular key.
        if (trackCount < 0)
            return null;

        return trackCount <= 1 ? FormattedText.of("tracks.count.single", Math.max(trackCount, 0))
                : FormattedText.of("tracks.count.plural", trackCount);
    }

    /**
     * @return the label describing the given follower count
     */
    public static CharSequence followerCountLabel(@Nullable Integer followerCount) {
        if (followerCount == null)
            return null;

        // The count is formatted with the current user's locale, so grouping separators follow
        // that locale rather than the device default.
        final String formattedFollowerCount = NumberFormat.getInstance(CurrentLanguageHolder.getUser().locale)
                .format(followerCount);

        // Negative counts give no label, like a null count.
        if (followerCount < 0)
            return null;

        return followerCount <= 1 ? FormattedText.of("title.0or1.follower", formattedFollowerCount)
                : FormattedText.of("title.x.followers", formattedFollowerCount);
    }

    /**
     * @return the label describing the duration of the tracks in the given list
     */
    @Nullable
    public static CharSequence durationLabel(@Nullable List<OfflineTrack> tracks){
        if (CollectionUtils.isEmpty(tracks))
            return null;

        long duration = 0;
        for (OfflineTrack track : tracks)
            duration += track.getDuration();

        // A total of zero, or a negative sum, gives no label.
        if (duration <= 0)
            return null;

        // Minutes are the remainder after whole hours, and seconds are dropped. Example: 5,400,000
        // ms is 1 hour and 90 - 60 = 30 minutes; 59,000 ms gives 0 and 0.
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours);

        return FormattedText.of("time.duration", String.valueOf(hours),
                String.valueOf(minutes));
    }

    /**
     * @return the label describing the given fan count
     */
    public static CharSequence fanCountLabel(int fanCount) {
        // Negative counts give no label; 0 and 1 use the singular key.
        if (fanCount < 0)
            return null;

        final String formattedFanCount = NumberFormat.getInstance(CurrentLanguageHolder.getUser().locale)
                .format(fanCount);
        return fanCount <= 1 ? FormattedText.of("fans.count.single", String.valueOf(formattedFanCount))
                : FormattedText.of("fans.count.plural", String.valueOf(formattedFanCount));
    }
}
