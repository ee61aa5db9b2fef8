/*
 * Turns a date-time string into epoch milliseconds with the format from
 * DateFormats.getDateTimeFormat. A missing or empty value gives null. Text the format rejects
 * raises IllegalArgumentException naming the input.
 */
package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;

/**
 * Date deserializer for date-time strings; empty values give null.
 */
public final class DateTimeDeserializer extends JsonDeserializer {
	private static Long parseDateTime(final JsonParser jp) throws IOException {
		final String dateStr = jp.getValueAsString();
		// Null and empty strings both mean no date, so callers receive null rather than an
		// exception.
		if (TextUtils.isEmpty(dateStr)) {
			return null;
		}

		try {
			return DateFormats.getDateTimeFormat().parse(dateStr).getTime();
		} catch (final ParseException e) {
			// The ParseException becomes an unchecked IllegalArgumentException, so it passes
			// through callers declaring only IOException.
			throw new IllegalArgumentException(StringUtils.format("Failed to parse date %s with %s",
					dateStr, "getDateTimeFormat"));
		}
	}

	@Override
	public final Object deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
		return parseDateTime(p);
	}
}
