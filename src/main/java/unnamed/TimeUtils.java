package unnamed;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

    /**
     * SimpleDateFormat is not thread-safe, so callers using this shared instance from several
     * threads must synchronize on it.
     */
    @SuppressFBWarnings("STCAL_STATIC_SIMPLE_DATE_FORMAT_INSTANCE")
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * split a duration in milliseconds into Hours, minutes and seconds
     *
     * @param durationInMillis the duration in milliseconds to split
     * @return an array of long with [Hours, minutes, seconds]
     */
    public static long[] splitDuration(long durationInMillis) {
        // Integer division drops the sub-second part, e.g. 3,725,999 ms gives 3725 s, which splits
        // into 1 h, 2 min and 5 s.
        final long durationInSeconds = durationInMillis / 1000;

        final long hours = durationInSeconds / (3600);
        final long minutes = (durationInSeconds - (hours * 3600)) / 60;
        final long seconds = (durationInSeconds - (hours * 3600)) % 60;

        return new long[]{hours, minutes, seconds};
    }


    /**
     * Convert a duration in milliseconds into String
     *
     * @param durationInMillis the duration in milliseconds to display
     * @return hh:mm (if duration less than 1min return less than 1min)
     */
    public static String formatDuration(long durationInMillis) {
        long position = durationInMillis;

        // Negative durations are clamped to zero.
        if (durationInMillis < 0) {
            position = 0;
        }

        long[] splitDuration = splitDuration(position);

        // Any total under one minute gives the text form. Otherwise seconds are dropped and hours
        // are not capped, e.g. 3,725,000 ms gives "01:02".
        if ((splitDuration[0] <= 0) && (splitDuration[1] < 1)) {
            return "less than 1 min";
        } else {
            return String.format("%02d:%02d", splitDuration[0], splitDuration[1]);
        }
    }
}
