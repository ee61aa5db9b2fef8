package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Builds the accessibility descriptions of the full player's time labels.
 */
public final class TimeStringFormatter {

    /**
     * The prefix, the track's title and the time as minutes and seconds, e.g. "Remaining time for
     * track Title 2:05". A negative time counts as 0.
     */
    @NonNull
    public static String describe(@NonNull PlayableTrack track, @NonNull String prefix, long millis) {
        final long seconds = Math.max(0L, millis) / 1000L;
        return prefix + track.getTitle() + " "
                + String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }
}
