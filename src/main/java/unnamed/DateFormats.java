package unnamed;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * This class provides date format objects and they can be used via class methods as below:
 * <br/>
 * <pre>
 *         String d = DateFormats.getDateFormat().format(new Date());
 * </pre>
 * <p>
 * If you will modify predefined dateFormat/dateTimeFormat,
 * only current thread is going to be affected.
 */
public final class DateFormats {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // Locale.US keeps ASCII digits whatever the device locale; the default time zone
            // applies.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    private static final ThreadLocal<DateFormat> dateTimeFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // HH is the 24-hour clock, so afternoon times need no AM/PM marker.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };

    /**
     * ISO-8601 Date format (up-to day) without any TimeZone component.
     */
    @NonNull
    public static DateFormat getDateFormat() {
        return dateFormat.get();
    }

    /**
     * ISO-8601 DateTime format (up-to seconds) without any TimeZone component.
     */
    @NonNull
    public static DateFormat getDateTimeFormat() {
        return dateTimeFormat.get();
    }
}
