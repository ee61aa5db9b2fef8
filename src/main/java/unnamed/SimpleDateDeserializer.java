/*
 * Turns a date string into epoch milliseconds with the format from DateFormats.getDateFormat.
 * Unlike the other date readers here, it has no empty check, so an empty string reaches the
 * parser. Any rejected text raises IllegalArgumentException naming the input.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;

/**
 * Simple date deserializer for dates formatted as yyyy-MM-dd
 */
public final class SimpleDateDeserializer extends JsonDeserializer {

	private static Long parseDate(final JsonParser jp) throws IOException {
		// getText is used, so a non-string token is passed to the parser as its text.
		final String dateStr = jp.getText();
		try {
			return DateFormats.getDateFormat().parse(dateStr).getTime();
		} catch (final ParseException e) {
			// Converts the checked ParseException into an unchecked exception carrying the
			// rejected string.
			throw new IllegalArgumentException("Failed to parse date " + dateStr + " with dateformat yyyy-MM-dd");
		}
	}

	@Override
	public final Object deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
		return parseDate(p);
	}
}
