/*
 * A list row of view type 7 holding three integer values and a display mode that decides how
 * formatValue renders a number. A value is shown as a plain number by default, as megabytes or
 * gigabytes in byte mode, or as a seconds, minutes or hours duration in time mode, each through a
 * FormattedText key.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class FormattedValueItem extends ListItem {
    public ValueFormatter formatter;
    public int            firstValue;
    public int            secondValue;
    public int            thirdValue;
    private int displayMode;

    public FormattedValueItem(final @NonNull CharSequence name,
                              final int first,
                              final int second,
                              final int third,
                              final int mode,
                              final ValueFormatter formatter) {
        // The first two values are passed swapped and the private constructor swaps them back, so
        // firstValue ends up as first and secondValue as second.
        this(name, second, first, third, formatter);
        // Runs after the delegated constructor has set DEFAULT, so the caller's mode wins.
        displayMode = mode;
    }

    private FormattedValueItem(final @NonNull CharSequence name,
                              final int value1,
                              final int value2,
                              final int value3,
                              final ValueFormatter formatter ) {

        this.subtitle = name;
        this.selected = true;
        this.thirdValue = value3;
        this.secondValue = value1;
        this.firstValue = value2;
        this.formatter = formatter;
        displayMode = DisplayMode.DEFAULT;
    }

    @Override
    public final int getViewType() {
        return 7;
    }

    public final String formatValue(final int item) {
        CharSequence title;

        switch (displayMode) {
            case DisplayMode.BYTES:
                // values below 768 MB are shown in megabytes, larger ones in gigabytes
                if (item < 768) {
                    title = FormattedText.of("megabytes.value", new String[]{String.format("%d", item)});
                } else {
                    // Example: 1536 becomes 1536 / 1024 = 1.5 and is shown as "1.5". The decimal
                    // separator here follows the default locale, unlike the time branch, which
                    // fixes Locale.US.
                    title = FormattedText.of("gigabytes.value", new String[]{String.format("%.1f", ((float) item / 1024f))});
                }
                break;
            case DisplayMode.TIME:
                // Splits the milliseconds into whole hours, then the leftover minutes, then the
                // leftover seconds; 3725000 ms gives 1, 2 and 5.
                final int hr = (int) TimeUnit.MILLISECONDS.toHours(item);
                final int min = (int) TimeUnit.MILLISECONDS.toMinutes(item - TimeUnit.HOURS.toMillis(hr));
                final int sec = (int) TimeUnit.MILLISECONDS.toSeconds(item - TimeUnit.MINUTES.toMillis(min) - TimeUnit.HOURS.toMillis(hr));
                // Under one second shows two decimals, so 750 ms becomes "0.75"; under five
                // seconds shows one decimal, so 2500 ms becomes "2.5".
                if (item < TimeUnit.SECONDS.toMillis(1)) {
                    title = FormattedText.of("value.x.seconds.short", new String[]{String.format(Locale.US, "%.2f", ((float) item / 1000f))});
                } else if (item < TimeUnit.SECONDS.toMillis(5)) {
                    title = FormattedText.of("value.x.seconds.short", new String[]{String.format(Locale.US, "%.1f", ((float) item / 1000f))});
                } else if (item < TimeUnit.MINUTES.toMillis(1)) {
                    title = FormattedText.of("value.x.seconds.short", sec);
                } else if (item < TimeUnit.HOURS.toMillis(1)) {
                    title = FormattedText.of("duration.m-s", min, sec);
                } else {
                    title = FormattedText.of("duration.h-m-s", hr, min, sec);
                }
                break;
            default:
                title = String.valueOf(item);
                break;
        }

        return title.toString();
    }

    /**
     * Integer-to-integer mapping held in the formatter field.
     */
    public interface ValueFormatter {
        int format(int item);
    }

    /**
     * Values for displayMode; any other value falls through to the plain number branch.
     */
    private interface DisplayMode {
        int DEFAULT = 0;
        int BYTES = 1;
        int TIME = 2;
    }
}
