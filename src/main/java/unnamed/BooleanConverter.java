package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * This converter is used to parse boolean returned by an API in a single json node.
 */
public final class BooleanConverter extends BaseParser {

  /**
   * {@inheritDoc}
   */
  @Override
  @NonNull
  public Object loadFromCache(Object reference, long timeout) {
    // Booleans are never cached, which matches isCacheable returning false.
    throw new UnsupportedOperationException("Cannot loadfromcache from a " + this.getClass().getSimpleName());
  }

  /**
   * {@inheritDoc}
   */
  @Nullable
  @Override
  protected Object parseOrNull(JsonParser parser, ParseContext context) {
    // Behaves exactly like parse, so it throws rather than returning null.
    return parseBoolean(parser);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parse(JsonParser parser, ParseContext context) {
    return parseBoolean(parser);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String cacheKey(String url) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finish(ParseContext ctx) {
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  /**
   * Parse the {@link Boolean} element in json and returns the object.
   *
   * @param parser Initialised json parser or at the current position
   * @return Parsed {@link Boolean}
   * @throws ParseException If the entity cannot be parsed
   */
  private static Boolean parseBoolean(JsonParser parser) {
    try {
      JsonToken token = parser.getCurrentToken();
      // Accepts a bare value or an object wrapping one. For example, for {"result": true} the
      // parser steps from the object start to the field name and then to true. Only the first
      // field is read.
      if ((token == null) || (token.isStructStart())) {
        token = parser.nextToken();
      }
      if (token == JsonToken.FIELD_NAME) {
        parser.nextToken();
      }
      Boolean value = parser.readValueAs(boolean.class);
      // A null result raises ParseException, so no caller ever receives a null Boolean.
      if (value == null) {
        throw new ParseException("The boolean you want to parse " +
            "is null or does not exist");
      }
      return value;
    } catch (IOException e) {
      throw new ParseException(e);
    }
  }

}
