package unnamed;

import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.CacheLoadingException;

/**
 * Utility class that loads stuff from the cache without the risk of getting an exception
 */
public final class SafeCacheLoader {
    /**
     * Load data from the cache, returns null in case of exception
     */
    @Nullable
    public static <T> T loadOrNull(BaseParser<T> serialize, String cacheKey, long hardTtl) {
        T result;
        try {
            // Only CacheLoadingException is swallowed; other runtime exceptions still propagate. A
            // miss and a failed load both return null.
            result = serialize.loadFromCache(cacheKey, hardTtl);
        } catch (CacheLoadingException ignored) {
            result = null;
        }
        return result;
    }
}
