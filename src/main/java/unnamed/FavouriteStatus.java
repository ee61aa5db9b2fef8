package unnamed;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Keeps the favourite flag of a table in step with the user's favourites list stored in the cache.
 */
final class FavouriteStatus {

    private FavouriteStatus() {
    }

    /**
     * Clears the favourite flag of the rows that are no longer in the list stored under the
     * filter key.
     *
     * @return the number of rows changed
     */
    @WorkerThread
    static int refreshUnfavourites(@NonNull AbstractCacheDao<?, ?> dao, @NonNull String filterKey,
                                   @NonNull Column idColumn, @NonNull Column favouriteColumn) {
        ContentValues values = new ContentValues();
        values.put(favouriteColumn.name, 0);
        return dao.updateRows(values, favouriteColumn.name + "=1 AND " + idColumn.name + " NOT IN (SELECT "
                        + EntityCacheDao.EntityCacheColumns.targetId.name + " FROM " + dao.getTableHelper().tableName
                        + " WHERE " + EntityCacheDao.EntityCacheColumns.cacheKey.name + "=?)",
                filterKey);
    }
}
