package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A converter used to parse a response which contains a list of items.
 * This converter is not cacheable and is used to convert JsonArray into Model object without defining a dedicated Pojo object.
 *
 */
public final class ListConverter<T> extends BaseParser<List<T>> {
    @NonNull
    private final ModelConverter<T> elementConverter;

    private ListConverter(@NonNull ModelConverter<T> elementConverter) {
        this.elementConverter = elementConverter;
    }

    public static <T> ListConverter<T> of(ModelConverter<T> modelConverter) {
        return new ListConverter<>(modelConverter);
    }

    @Override
    protected final void finish(ParseContext ctxt) {
        // Nothing to do in this parser
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Nullable
    @Override
    protected final List<T> parseOrNull(JsonParser p, ParseContext ctxt) {
        try {
            final List<T> items = new ArrayList<>();
            JsonToken token = p.getCurrentToken();

            // When called on a field name, step onto its value first.
            if (token == JsonToken.FIELD_NAME) {
                token = p.nextToken();
            }

            // A bare array is read directly; otherwise items come from the "data" field of an
            // object, and if the parser already sits on a "data" array the loop also reads the
            // rest of the enclosing object.
            if (token != JsonToken.START_ARRAY || "data".equals(p.getCurrentName())) {
                if (token == JsonToken.START_OBJECT) {
                    token = p.nextValue();
                }
                // Runs until the enclosing object closes; other fields are skipped whole, and
                // several "data" fields all append to the same list.
                while (!token.isStructEnd()) {
                    if ("data".equals(p.getCurrentName())) {
                        parseItems(p, ctxt, items);
                    } else {
                        p.skipChildren();
                    }

                    token = p.nextValue();
                }

            } else {
                parseItems(p, ctxt, items);
            }
            // A missing or empty "data" gives an empty list, never null.
            return items;
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    @NonNull
    @Override
    public final List<T> loadFromCache(Object source, long timeout) {
        throw new UnsupportedOperationException("Cannot load data from cache in simple list model converter");
    }

    @Override
    public final String cacheKey(String source) {
        // This converter is not cacheable. No need for an externalId implementation
        return null;
    }

    /**
     * Loop over the node data and extract items
     *
     * @param p     the parser with json node "data" as current token
     * @param ctxt  parse context
     * @param items collect items parsed into this list
     */
    private void parseItems(JsonParser p, ParseContext ctxt, List<T> items) throws IOException {
        // nextValue steps past START_ARRAY onto each element; the element converter must leave the
        // parser on that element's last token.
        while (p.nextValue() != JsonToken.END_ARRAY) {
            items.add(elementConverter.parseOrNull(p, ctxt));
        }
    }
}
