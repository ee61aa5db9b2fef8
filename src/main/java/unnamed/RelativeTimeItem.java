/*
 * Base for list items stamped in seconds; getTimeAgo turns the age into a localized phrase and
 * caches it until the whole-minute age changes. Also holds a scale enum and two level constants.
 */
package unnamed;

@Deprecated
public abstract class RelativeTimeItem {
    public long timestamp;

    public String label;

    public int position;

    /**
     * Units are fixed: hour 60 minutes, day 1440, week 10080, month 40320 (28 days), year 483840
     * (336 days). The first unit under its limit wins, e.g. 90 minutes gives hours 1 and the
     * 1-hour key; 40 days gives weeks 5, so months 1 and the 1-month key.
     */
    public final CharSequence getTimeAgo() {
        long now = System.currentTimeMillis();
        // timestamp is in seconds; a future timestamp gives a negative count, which falls into the
        // minutes branch.
        long ago = now - timestamp * 1000;
        long agoMins = ago / 60000;
        // The same whole-minute age returns the cached text without rebuilding it.
        if (cachedTimeAgo != null && agoMins == cachedAgoMins) {
            return cachedTimeAgo;
        }
        cachedAgoMins = agoMins;
        long agoHours = agoMins / 60;
        long agoDays = agoMins / 1440;
        long agoWeeks = agoMins / 10080;
        long agoMonths = agoMins / 40320;
        long agoYears = agoMins / 483840;

        if (agoMins < 60) {
            if (agoMins == 1) {
                cachedTimeAgo = FormattedText.of("time.ago.1.minute");
            } else {
                cachedTimeAgo = FormattedText.of("time.ago.x.minutes", agoMins);
            }
        } else if (agoHours < 24) {
            if (agoHours == 1) {
                cachedTimeAgo = FormattedText.of("time.ago.1.hour");
            } else {
                cachedTimeAgo = FormattedText.of("time.ago.x.hours", agoHours);
            }
        } else if (agoDays < 7) {
            if (agoDays == 1) {
                cachedTimeAgo = FormattedText.of("time.ago.1.day");
            } else {
                cachedTimeAgo = FormattedText.of("time.ago.x.days", agoDays);
            }
        } else if (agoWeeks < 5) {
            if (agoWeeks == 1) {
                cachedTimeAgo = FormattedText.of("time.ago.1.week");
            } else {
                cachedTimeAgo = FormattedText.of("time.ago.x.weeks", agoWeeks);
            }
        } else if (agoMonths < 12) {
            if (agoMonths == 1) {
                cachedTimeAgo = FormattedText.of("time.ago.1.month");
            } else {
                cachedTimeAgo = FormattedText.of("time.ago.x.months", agoMonths);
            }
        } else if (agoYears > 0) {
            if (agoYears == 1) {
                cachedTimeAgo = FormattedText.of("time.ago.1.year");
            } else {
                cachedTimeAgo = FormattedText.of("time.ago.overoneyear");
            }
        }
        return cachedTimeAgo;
    }

    private CharSequence cachedTimeAgo = null;

    private long cachedAgoMins;

    /**
     * Scale factors in eighths, from 8/8 down to 4/8.
     */
    public enum ScaleRatio {
        SCALE_RATIO_8_8(1.0f),
        SCALE_RATIO_7_8(0.875f), SCALE_RATIO_5_8(5 * 1.0f / 8), SCALE_RATIO_6_8(6 * 1.0f / 8), SCALE_RATIO_4_8(4 * 1.0f / 8);

        public float scale = 1.0f;

        ScaleRatio(float scale) {
            this.scale = scale;
        }
    }

    public static final class LevelConstants {
        public static final int LOW = 1;

        public static final int HIGH = 2;
        private static final int[] VALUES = new int[]{LOW, HIGH};

    }

}
