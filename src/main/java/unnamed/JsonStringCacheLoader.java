package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * Gives the "results" value of a response as its JSON text, for callers that read the JSON
 * themselves. Nothing is cached.
 */
public final class JsonStringCacheLoader extends BaseParser<String> {

    @NonNull
    @Override
    public final String loadFromCache(Object key, long threshold) {
        throw new UnsupportedOperationException("Cannot loadfromcache from a " + getClass().getSimpleName());
    }

    @Nullable
    @Override
    protected final String parseOrNull(JsonParser parser, ParseContext context) {
        return parse(parser, context);
    }

    @Override
    protected final String parse(JsonParser parser, ParseContext context) {
        try {
            // No content at all gives null, which sends the caller to loadFromCache.
            Object tree = parser.readValueAsTree();
            return tree == null ? null : tree.toString();
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    @Override
    public final String cacheKey(String url) {
        return null;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    protected final void finish(ParseContext context) {
    }
}
