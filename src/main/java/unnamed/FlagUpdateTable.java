package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The cached extras of search responses (table "SearchExtras": the original and revised query
 * and the autocorrect flag), stored under the search's own cache key.
 */
public final class FlagUpdateTable extends CachedDao<AbstractRecord, Void> {

    public FlagUpdateTable(@NonNull CacheDatabase database, @NonNull CacheEntryDao cacheEntryDao) {
        super(database, cacheEntryDao, SearchExtras.TABLE_INFO);
    }

    /** The extras have no key of their own: they are only stored under the search's key. */
    @Nullable
    @Override
    public String getCacheKey(Object param) {
        return null;
    }
}
