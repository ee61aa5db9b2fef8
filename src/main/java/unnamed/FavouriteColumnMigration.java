package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Utility class to handle any migration related to the favourite flag
 */
public final class FavouriteColumnMigration {

    /**
     * Utility method that migrates the favourite flag of the given {@code dao} by setting the flag on
     * elements that are present in the favourite cache
     *
     * @param dao      The dao to migrate
     * @param database The current database
     */
    static void migrateFavouriteColumn(SQLiteDatabase database, AbstractCacheDao dao) {
        // The dao must declare a favourite column. Otherwise this fails before any schema change
        // is made.
        Column col = dao.getFavouriteColumn();
        if (col == null) {
            throw new IllegalArgumentException("Cannot migrate dao " +
                    dao.getClass().getSimpleName() + ", favourite column not provided");
        }
        // Add column to table
        dao.addColumn(database, col);

        final String filterKey = dao.getFilterKey();
        final String elementTableName = dao.getTableName();
        final String tableName = dao.getTableHelper().tableName;

        // The ID, TARGET_ID and CACHE_KEY names are hard-coded and must match the column
        // definitions. String.valueOf turns a null filter key into the text "null".
        String query = StringUtils.format(
                "UPDATE %s set %s=1 WHERE ID IN (SELECT TARGET_ID FROM %s WHERE CACHE_KEY=?);",
                new Object[]{elementTableName, col.name, tableName});
        // Execute sql query
        database.execSQL(query, new Object[]{String.valueOf(filterKey)});
    }
}
