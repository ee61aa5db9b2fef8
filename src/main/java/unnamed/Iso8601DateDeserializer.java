/*
 * Turns an ISO 8601 date string into epoch milliseconds. A missing or empty value gives null. Text
 * the format rejects raises IllegalArgumentException naming the input.
 */
package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;

/**
 * Date deserializer for ISO 8601 dates; empty values give null.
 */
public final class Iso8601DateDeserializer extends JsonDeserializer {

	/**
	 * DateFormat instances are not thread-safe, so each thread gets its own ISO8601DateFormat on
	 * first use and reuses it later.
	 */
	private static final ThreadLocal<DateFormat> isoDateFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected final DateFormat initialValue() {
			return new ISO8601DateFormat();
		}
	};

	private static Long parseIsoDate(final JsonParser jp) throws IOException {
		final String dateStr = jp.getValueAsString();
		// Null and empty strings both mean no date, so callers receive null instead of a parse
		// failure.
		if (TextUtils.isEmpty(dateStr)) {
			return null;
		}

		try {
			return isoDateFormat.get().parse(dateStr).getTime();
		} catch (final ParseException e) {
			// The checked ParseException becomes an unchecked IllegalArgumentException carrying
			// the rejected string.
			throw new IllegalArgumentException(String.format("Failed to parse date %s with ISO8601DateFormat", dateStr));
		}
	}

	@Override
	public final Object deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
		return parseIsoDate(p);
	}
}
