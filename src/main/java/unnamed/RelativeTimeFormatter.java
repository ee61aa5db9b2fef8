/*
 * Turns a past timestamp into localized "time ago" text. The gap is measured against the position
 * of a PositionHolder. minutesSince truncates the gap to whole minutes, and formatRelative maps it
 * to the coarsest fitting unit. formatRelativeShort and formatRelativeText narrow that output for
 * a few ranges.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class RelativeTimeFormatter {

   @NonNull
   private final PositionHolder clock;

   public RelativeTimeFormatter(@NonNull PositionHolder clockSource) {
      this.clock = clockSource;
   }

   private long minutesSince(long timestamp) {
      // Truncates toward zero, so a gap of 119 seconds counts as 1 minute. A timestamp ahead of
      // the clock gives a negative count, which lands in the minutes branch.
      return TimeUnit.MILLISECONDS.toMinutes(this.clock.getPosition() - timestamp);
   }

   public final CharSequence formatRelative(long timestamp) {
      long timeToCompareInMinutes = minutesSince(timestamp);
      long timeToCompareInHours = TimeUnit.MINUTES.toHours(timeToCompareInMinutes);
      long timeToCompareInDays = TimeUnit.MINUTES.toDays(timeToCompareInMinutes);
      // A week is 10080 minutes (7 × 1440). A month is 4 weeks, 40320 minutes (28 days). A year is
      // 12 such months, 483840 minutes (336 days).
      long timeToCompareInWeeks = timeToCompareInMinutes / 10080;
      long timeToCompareInMonths = timeToCompareInMinutes / 40320;
      long timeToCompareInYears = timeToCompareInMinutes / 483840;
      // The first branch that fits wins. For example, 90 minutes gives 1 hour, "time.ago.1.hour".
      // 35 days gives 5 weeks, which is too many, then 1 month, "time.ago.1.month".
      if (timeToCompareInMinutes < 60) {
         if (timeToCompareInMinutes == 0) {
            return FormattedText.of("time.justnow");
         }
         if (timeToCompareInMinutes == 1) {
            return FormattedText.of("time.ago.1.minute");
         }
         return FormattedText.of("time.ago.x.minutes", Long.valueOf(timeToCompareInMinutes));
      } else if (timeToCompareInHours < 24) {
         if (timeToCompareInHours == 1) {
            return FormattedText.of("time.ago.1.hour");
         }
         return FormattedText.of("time.ago.x.hours", Long.valueOf(timeToCompareInHours));
      } else if (timeToCompareInDays < 7) {
         if (timeToCompareInDays == 1) {
            return FormattedText.of("time.ago.1.day");
         }
         return FormattedText.of("time.ago.x.days", Long.valueOf(timeToCompareInDays));
      } else if (timeToCompareInWeeks < 5) {
         if (timeToCompareInWeeks == 1) {
            return FormattedText.of("time.ago.1.week");
         }
         return FormattedText.of("time.ago.x.weeks", Long.valueOf(timeToCompareInWeeks));
      } else if (timeToCompareInMonths < 12) {
         if (timeToCompareInMonths == 1) {
            return FormattedText.of("time.ago.1.month");
         }
         return FormattedText.of("time.ago.x.months", Long.valueOf(timeToCompareInMonths));
      } else if (timeToCompareInYears == 1) {
         return FormattedText.of("time.ago.1.year");
      } else {
         return FormattedText.of("time.ago.overoneyear");
      }
   }

   public final CharSequence formatRelativeShort(long timestamp) {
      long timeToCompareInMinutes = minutesSince(timestamp);
      long timeToCompareInDays = TimeUnit.MINUTES.toDays(timeToCompareInMinutes);
      // Gaps of 2 to 6 whole days collapse to "time.ago.some.days". Less than 2 days, or 7 days
      // and more, fall back to formatRelative.
      if (timeToCompareInDays <= 1 || timeToCompareInDays >= 7) {
         return formatRelative(timestamp);
      }
      return FormattedText.of("time.ago.some.days");
   }

   public final String formatRelativeText(long timestamp) {
      long timeToCompareInMinutes = minutesSince(timestamp);
      // Gaps under one whole day give null rather than text.
      if (TimeUnit.MINUTES.toDays(timeToCompareInMinutes) < 1) {
         return null;
      }
      return formatRelativeShort(timestamp).toString();
   }
}
