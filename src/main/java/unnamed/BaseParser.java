package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.NetworkException;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Basic parser class, that reads a {@link JsonParser} and falls back to
 * {@link #loadFromCache(Object, long)} when nothing was parsed.
 */
public abstract class BaseParser<PojoType> implements Converter<JsonParser, PojoType> {

    /**
     * Parse a body. Not supported unless a child class overrides it.
     * @param parser the parser
     * @param context the parsing context
     * @return the parsed value.
     */
    @WorkerThread
    protected PojoType parse(final JsonParser parser, final ParseContext context) {
        // By default this refuses to parse. Subclasses that read a body must override it.
        throw new ParseException("Trying to parse a Non Parseable class");
    }

    /** Load data from a cache, returns the data once read. */
    @WorkerThread
    @NonNull
    public abstract PojoType loadFromCache(final Object key, final long threshold);

    /** Convert the given output, which is a JsonParser. */
    @Override
    @WorkerThread
    @NonNull
    public final PojoType convert(final Object result, final ParseContext context) {
        // A result that is not a JsonParser fails this cast with ClassCastException.
        return this.convertResponse((JsonParser) result, context);
    }

    /** Called once parsing is done. */
    @WorkerThread
    protected abstract void finish(final ParseContext context);

    /** Parses the input.
     * Returns null when nothing was parsed, throws a ServerError
     * if the server returned an error.
     */
    @WorkerThread
    @Nullable
    @VisibleForTesting
    protected abstract PojoType parseOrNull(final JsonParser parser, final ParseContext context);

    @Override
    @NonNull
    public final PojoType load(final ParseContext criteria, final long threshold) {
        // Only criteria.key is used for the cache lookup.
        return this.loadFromCache(criteria.key, threshold);
    }

    /** Finish the current request. */
    public final void finishRequest(final ParseContext dstname) {
        this.finish(dstname);
    }

    @NonNull
    @WorkerThread
    public final PojoType convertResponse(final JsonParser parser, final ParseContext context) {
        // This stays null when a USE_CACHE error is swallowed, which sends the call to the cache
        // fallback below.
        PojoType result = null;
        try {
            result = this.parseOrNull(parser, context);
        } catch (final ServerError e) {
            // this error type falls back to the cached data
            if (e.getType() != ServerError.ErrorType.USE_CACHE) {
                // Any other server error becomes a NetworkException with code 8 that wraps the
                // original. In that case finish is skipped.
                throw new NetworkException(8, e.getMessage(), e);
            }
        }
        // This runs after a successful parse or a USE_CACHE error, always before any cache
        // fallback.
        this.finish(context);

        // The fallback always loads with threshold 0.
        if (result == null) {
            // if there is no result, return the cached one.
            result = this.load(context, 0);
        }
        return result;
    }
}
