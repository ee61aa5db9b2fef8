package unnamed;

import android.content.ContentValues;

/**
 * Utility class to update the favourite flag of table elements according to a target table
 */
public final class FavouriteFlagUpdater {
    /**
     * Utility method to clear the favorite flag of rows that have no target in the given table
     *
     * @param dao         The dao to clear
     * @param cacheKey    The cache key which corresponds to the target table
     * @param idColumn    The column matching the target id
     * @param favoriteCol The boolean column to flush
     * @return The number of rows updated
     */
    public static int clearFavouriteFlags(AbstractCacheDao dao, String cacheKey, Column idColumn,
                                          Column favoriteCol) {
        String favoriteColumnName = favoriteCol.name;
        // Selects flagged rows whose id is absent from the mapping table for this cache key. For
        // example, flagged ids a, b and c with cached targets a and c clear only b.
        String clearQuery = StringUtils.format(
                "%s=1 AND %s NOT IN (SELECT pc.%s FROM %s pc WHERE pc.%s=?)",
                new Object[]{favoriteColumnName, idColumn.name, EntityCacheDao.EntityCacheColumns.targetId.name,
                        dao.getTableHelper().tableName, EntityCacheDao.EntityCacheColumns.cacheKey.name});

        final ContentValues values = new ContentValues();
        values.put(favoriteColumnName, false);

        int updated = dao.databaseHelper.getWritableDatabase()
                .update(dao.getTableName(), values, clearQuery, new String[]{String.valueOf(cacheKey)});

        // Listeners are notified only when a row actually changed, so an update that touches
        // nothing triggers no refresh.
        if (updated > 0) {
            dao.invalidateTable();
        }
        return updated;
    }
}
