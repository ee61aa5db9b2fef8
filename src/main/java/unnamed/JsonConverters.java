/*
 * Turns a ListParams response stream into a typed value by opening a Jackson parser on it and
 * handing the parser to a delegate converter. BaseConverter owns the stream-to-parser step and
 * forwards load, cacheKey and isCacheable to the delegate. GatewayConverter overrides parse to
 * check the response envelope: an error handler sees any non-empty "error" object, and otherwise
 * the parser is moved onto the "results" value before the delegate runs.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public final class JsonConverters {

  public static class BaseConverter<T> implements Converter {
    @NonNull
    private final ObjectMapperProvider mapper;
    @NonNull
    final Converter<JsonParser, T> delegate;

    public BaseConverter(@NonNull Converter<JsonParser, T> delegate, @NonNull ObjectMapperProvider cache) {
      this.delegate = delegate;
      this.mapper = cache;
    }

    @NonNull
    private T parseStream(final ListParams object, final ParseContext ctx) {
      JsonParser parser = null;

      T result;
      try {
        parser = (new JsonFactory(this.mapper.getObjectMapper())).createParser(object.getStream());
        parser.nextToken();
        result = this.parse(parser, ctx);
      } catch (IOException e) {
        throw new ParseException(e);
      } finally {
        IoUtils.closeQuietly(parser);
      }

      return result;
    }

    protected T parse(JsonParser parser, ParseContext context) {
      return this.delegate.convert(parser, context);
    }

    @Override
    @NonNull
    public final T load(ParseContext context, long age) {
      return this.delegate.load(context, age);
    }

    @Override
    @NonNull
    public final Object convert(Object o, ParseContext parseContext) {
      // Only ListParams inputs are accepted; any other type fails the cast.
      return parseStream((ListParams) o, parseContext);
    }

    @Override
    @Nullable
    public final String cacheKey(String key) {
      return this.delegate.cacheKey(key);
    }

    @Override
    public final boolean isCacheable() {
      return this.delegate.isCacheable();
    }
  }

  static final class GatewayConverter<T> extends BaseConverter<T> {
    @NonNull
    private ErrorHandler errorHandler;

    public GatewayConverter(@NonNull Converter<JsonParser, T> delegate, @NonNull ObjectMapperProvider cache,
        @NonNull ErrorHandler handler) {
      super(delegate, cache);
      this.errorHandler = handler;
    }

    /**
     * Walks field by field, skipping nested values, until the current name is "results" or the
     * enclosing object closes; a missing key becomes an IOException. If the parser still stands on
     * the field name, it is advanced so the delegate starts at the value.
     */
    private static void skipToResults(JsonParser parser) throws IOException {
      JsonToken token = parser.getCurrentToken();
      if (token == null) {
        throw new IOException("Token null");
      } else {
        String tokenName;
        for(tokenName = parser.getCurrentName();
            !"results".equals(tokenName) && token != JsonToken.END_OBJECT;
            token = parser.getCurrentToken()) {
          parser.skipChildren();
          tokenName = parser.nextFieldName();
        }

        if ("results".equals(tokenName)) {
          if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
            parser.nextToken();
          }

        } else {
          throw new IOException("\"results\" not found");
        }
      }
    }

    @Override
    @NonNull
    public final T parse(JsonParser parser, ParseContext context) {
      try {
        // Example: for {"error":{},"results":[...]} the empty error object is stepped over and
        // hasError stays false. skipToResults then finds "results", and the delegate begins at the
        // array's START_ARRAY.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
          throw new ParseException("Json not starting with '{' in GatewayConverter");
        } else {
          boolean hasError = false;
          if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
            JsonToken next = parser.nextToken();
            if (next != JsonToken.END_OBJECT && "error".equals(parser.getCurrentName())) {
              if (!parser.nextToken().isStructStart()) {
                throw new IOException("error field found, with no struct inside");
              }

              if (!parser.nextToken().isStructEnd()) {
                // The error tree goes to the handler and results are not sought, so if the handler
                // returns, the delegate reads from wherever the parser now stands.
                errorHandler.handle(ServerError.fromGatewayErrorNode(parser.<JsonNode>readValueAsTree()));
                hasError = true;
              } else {
                parser.nextToken();
              }
            }
          }

          if (!hasError) {
            skipToResults(parser);
          }

          return delegate.convert(parser, context);
        }
      } catch (IOException e) {
        throw new ParseException(e);
      }
    }
  }
}
