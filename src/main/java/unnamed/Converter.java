package unnamed;

import android.support.annotation.Nullable;

/**
 * Turns a response into the requested object, storing what it parses in the cache, and reads the
 * same object back from the cache.
 *
 * @param <From> what a response is read from (a {@link ListParams}, or a JSON parser)
 * @param <To>   the result
 */
public interface Converter<From, To> {

    /** Converts a response (a {@code From}) for the given request context. */
    To convert(Object response, ParseContext context);

    /** Loads the result from the cache, if stored after {@code threshold} (0: any age). */
    To load(ParseContext context, long threshold);

    /** Checksum stored for the given cache key, sent to the server to skip unchanged lists. */
    @Nullable
    String cacheKey(String key);

    /** Whether results of this converter may be read from the cache. */
    boolean isCacheable();
}
