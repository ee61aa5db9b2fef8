/*
 * Walks a Jackson token stream by hand. Callers supply callbacks that create an object and consume
 * one field or one array item at a time. Whatever a callback does not consume is skipped with
 * skipChildren, so the parser stays aligned on the next field or element.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class JsonParsers {

    public interface ObjectReader2<T> {
        @NonNull
        T create();

        boolean readField(@NonNull JsonParser parser, @NonNull T object) throws IOException;
    }

    public interface ArrayItemReader {
        boolean readItem(@NonNull JsonParser parser) throws IOException;
    }

    @Nullable
    public static <T> T parseObject(@NonNull JsonParser parser, @NonNull ObjectReader2<T> reader) throws IOException {
        JsonToken type = parser.getCurrentToken();
        if (type == null) {
            type = parser.nextToken();
        }
        if (type == JsonToken.START_ARRAY) {
            if (parser.nextToken() != JsonToken.END_ARRAY) {
                throw new JsonParseException("Found array instead of object", parser.getCurrentLocation());
            }

            return null;
        }
        // Moving with nextValue leaves the parser on a field's value, so readField sees the value
        // token and can get the name from getCurrentName. For "{}" the first move reaches
        // END_OBJECT, and an empty object is returned.
        if (type != JsonToken.FIELD_NAME) {
            if (type == JsonToken.START_OBJECT) {
                type = parser.nextValue();
            }
        } else {
            type = parser.nextValue();
        }
        final T object = reader.create();
        while (type != JsonToken.END_OBJECT) {
            if (!reader.readField(parser, object)){
                parser.skipChildren();
            }
            type = parser.nextValue();
        }

        return object;
    }

    /**
     * Accepts a parser before its first token, on the field name, or on START_ARRAY. Anything else
     * throws. For "[]" the first move reaches END_ARRAY and readItem is never called.
     */
    public static void parseArray(@NonNull JsonParser parser, @NonNull ArrayItemReader reader) throws IOException {
        JsonToken type = parser.getCurrentToken();
        if (type == null) {
            type = parser.nextToken();
        }
        if (type == JsonToken.FIELD_NAME) {
            type = parser.nextToken();
        }
        if (type != JsonToken.START_ARRAY) {
            throw new JsonParseException("Cannot find an array here", parser.getCurrentLocation());
        }
        type = parser.nextToken();
        while (type != JsonToken.END_ARRAY) {
            if (!reader.readItem(parser)){
                parser.skipChildren();
            }
            type = parser.nextValue();
        }
    }
}
