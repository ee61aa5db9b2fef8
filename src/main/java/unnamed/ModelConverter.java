/*
 * Binds the whole current JSON value to the configured model class through the parser's codec and
 * returns it, without touching any cache: it reports itself as not cacheable, has no cache key and
 * refuses loadFromCache.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * A Sponge converter that does not use cache: it reads the whole value as an instance of the model class.
 */
public final class ModelConverter<T> extends BaseParser<T> {

    @NonNull
    private final Class<T> modelClass;

    public ModelConverter(@NonNull Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @NonNull
    @Override
    public final T loadFromCache(Object source, long timeout) {
        throw new UnsupportedOperationException("Cannot load data from cache for simple model " + modelClass);
    }

    @Override
    public final String cacheKey(String source) {
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {

    }

    @Nullable
    @Override
    protected final T parseOrNull(JsonParser p, ParseContext ctxt) {
        try {
            // readValueAs consumes the value the parser is positioned on; a JSON null binds to
            // null, which is rejected below, so callers never receive a null model.
            final T res = p.readValueAs(modelClass);
            if (res == null) {
                throw new ParseException(StringUtils.format("SimpleModelConverter<%s> parsed something null", modelClass.getName()));
            }
            return res;
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
