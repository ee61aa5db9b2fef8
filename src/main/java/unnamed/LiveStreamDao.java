/*
 * Caches live stream items as BaseItem through CachedDao, keyed "/livestreaming/" plus the
 * parameter; for example, 12 gives "/livestreaming/12".
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Dao used to fetch live streams
 */
public final class LiveStreamDao extends CachedDao<BaseItem, String> {
    public LiveStreamDao(@NonNull CacheDatabase database, @NonNull CacheEntryDao cacheEntryDao) {
        super(database, cacheEntryDao, BaseItem.getTypeAdapter());
    }

    @NonNull
    @Override
    public String getCacheKey(Object param) {
        return "/livestreaming/" + param;
    }

}
