/*
 * Reads a Boolean leniently: true and false tokens, the integer 1, and the strings or float forms
 * "true", "1" and "1.0" map to true. Other scalars map to false. JSON null and empty values also
 * give false rather than null.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;

import java.io.IOException;

public final class BooleanDeserializer extends StdScalarDeserializer<Boolean> {
	public BooleanDeserializer() {
		super(Boolean.class);
	}

	@Override
	public final Boolean deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
		boolean isTrue;

		final String text;
		switch (jp.getCurrentToken()) {
			case VALUE_TRUE:
				isTrue = true;
				break;
			case VALUE_NUMBER_FLOAT:
				// The float is turned into text first: 1.0 becomes "1.0" and counts as true, while
				// 0.5 gives false.
				text = String.valueOf(jp.getFloatValue());
				isTrue = "true".equals(text) || "1".equals(text) || "1.0".equals(text);
				break;
			case VALUE_STRING:
				text = jp.getValueAsString();
				// The comparison is exact, so "TRUE" or "yes" give false.
				isTrue = "true".equals(text) || "1".equals(text) || "1.0".equals(text);
				break;
			case VALUE_NUMBER_INT:
				// Only exactly 1 is true; 2 and -1 give false.
				isTrue = jp.getIntValue() == 1;
				break;
			case VALUE_FALSE:
			case VALUE_NULL:
				isTrue = false;
				break;
			default:
				text = null;
				// Tokens such as START_OBJECT go to the context's unexpected-token handling; if
				// that returns, text is null and the result is false.
				ctxt.handleUnexpectedToken(Boolean.class, jp);
				isTrue = "true".equals(text) || "1".equals(text) || "1.0".equals(text);
				break;
		}
		return isTrue;
	}

	@Override
	public final Boolean getNullValue(DeserializationContext ctxt) {
		// JSON null therefore deserializes to false.
		return false;
	}

	@Override
	public final Object getEmptyValue(DeserializationContext ctxt) {
		return false;
	}
}
