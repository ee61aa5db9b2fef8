/*
 * Stores Outcome objects through CachedDao, built with the Outcome factory, and has no cache key
 * of its own. For databases older than version 31, onUpgrade selects the rows of the migrator's
 * dao whose entity-cache entry has a key of the form "/user/<id>/recentlyplayed". It then passes
 * them, together with their cache columns, to RecentlyPlayedRowMigrator to be moved into this dao.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;

public final class JsonEntityDao extends CachedDao<Outcome, Void> {
    public JsonEntityDao(@NonNull CacheDatabase database,
                                   @NonNull CacheEntryDao cacheEntryDao) {
        super(database, cacheEntryDao, Outcome.getFactory());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion) {
        super.onUpgrade(database, oldVersion);
        if (oldVersion < 31) {
            // Moving the recently played entries of the users to this dao
            RecentlyPlayedRowMigrator migration = new RecentlyPlayedRowMigrator(database, this, executor);
            migration.logger.logDebug("Starting migration...");
            Cursor cursor = null;
            try {
                EntityCacheDao cacheDao = migration.dao.getTableHelper();
                String targetIdColumn = EntityCacheDao.EntityCacheColumns.targetId.name;
                String cacheKeyColumn = EntityCacheDao.EntityCacheColumns.cacheKey.name;
                SelectQuery query = SelectQuery.fromQuery(migration.dao);
                // Adding the cache table columns under the "ece." prefix lets the migrator read
                // each row's cache key and index alongside the entity fields.
                Collections.addAll(query.columns, migration.dao.getTableHelper().prefixColumns("ece."));
                // The join matches the cache target id to T.ID, and the LIKE pattern's "%" accepts
                // any user id segment between "/user/" and "/recentlyplayed".
                cursor = query.join("INNER JOIN " + cacheDao.tableName + " ece ON (ece." + targetIdColumn
                        + "=T.ID AND ece." + cacheKeyColumn + " LIKE '/user/%/recentlyplayed')")
                        .query(migration.database);
                migration.logger.logDebug("Found %d elements to migrate", cursor.getCount());
                migration.migrateRows(cursor);
            } finally {
                // The cursor is null here if the query threw; it is also closed when migrateRows
                // throws.
                CursorUtils.closeQuietly(cursor);
            }
            migration.logger.logDebug("Migration over");
        }
    }

    @Nullable
    @Override
    public String getCacheKey(Object param) {
        // This dao has no cache key
        return null;
    }
}
