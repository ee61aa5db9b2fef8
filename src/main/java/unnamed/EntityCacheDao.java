/*
 * Stores ordered id lists per cache key in a table named after the entity plus "Cache", where each
 * row ties a cache key to a target id at an index order. Rows have no single id, so getId and
 * getIdColumn throw, and reads go through entryFromCursor. Writes use the typed fillValues
 * overload, which LinkCacheDao extends with a link target column. deleteOrphans removes rows whose
 * key is missing from cacheEntries and then notifies listeners under the entity name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class EntityCacheDao extends AbstractEntityDao {
    final String tableName;
    private final String entityName;

    public EntityCacheDao(CacheDatabase databaseFactory, String entityName) {
        super(databaseFactory);
        this.entityName = entityName;
        // For example, entityName "album" gives the table "albumCache", while invalidateTable
        // notifies under "album".
        this.tableName = entityName + "Cache";
    }

    @Override
    public final String getTableName() {
        return tableName;
    }

    @Override
    protected final Object readEntity(@NonNull Cursor cursor) {
        return entryFromCursor(cursor);
    }

    @Override
    protected final Object getId(Object entity) {
        // An entry is identified only by its cache key together with its index, so no single id
        // value can be returned.
        throw new UnsupportedOperationException("An EntityCacheEntry has 2 Ids: " +
                "cache key and index");
    }

    @Override
    public final Column getIdColumn() {
        throw new UnsupportedOperationException("An EntityCacheEntry has 2 primarykeys:" +
                " CACHE_KEY and INDEX_ORDER");
    }

    @NonNull
    @Override
    public List<Column> getColumns() {
        final List<Column> columns = new ArrayList<>();
        columns.add(EntityCacheColumns.cacheKey);
        columns.add(EntityCacheColumns.targetId);
        columns.add(EntityCacheColumns.indexOrder);
        return columns;
    }

    /**
     * Subclasses override this typed overload; the Object override casts and delegates to it, so
     * both paths run the subclass's extra puts.
     */
    void fillValues(ContentValues values, EntityCacheEntry entity, boolean create) {
        values.put(EntityCacheColumns.cacheKey.name, entity.cacheKey);
        values.put(EntityCacheColumns.targetId.name, entity.targetId);
        values.put(EntityCacheColumns.indexOrder.name, entity.index);
    }

    @Override
    void fillValues(ContentValues values, Object entity, boolean create) {
        fillValues(values, (EntityCacheEntry) entity, create);
    }

    @Override
    protected final void invalidateTable() {
        // Change notification uses entityName rather than tableName, so listeners keyed on the
        // entity are told.
        databaseHelper.notifyTableChanged(entityName);
    }

    protected static EntityCacheEntry entryFromCursor(@NonNull Cursor cursor) {
        final EntityCacheEntry entry = new EntityCacheEntry();
        entry.cacheKey = CursorUtils.getString(cursor, EntityCacheColumns.cacheKey.name);
        // linkTargetId is not read here, so entries built from LinkCacheDao tables come back
        // without it.
        entry.index = CursorUtils.getLong(cursor, cursor.getColumnIndex(EntityCacheColumns.indexOrder.name));
        entry.targetId = CursorUtils.getString(cursor, (EntityCacheColumns.targetId.name));
        return entry;
    }

    /**
     * Delete every row whose cache key has no associated cache entry
     */
    public final void deleteOrphans() {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // The subquery names the cacheEntries table literally, matching
        // CacheEntryDao.getTableName, and the delete takes no bound arguments.
        String where = EntityCacheColumns.cacheKey.name + " NOT IN (SELECT ce." +
                CacheEntryDao.CacheEntryColumns.cacheKey.name + " FROM cacheEntries ce)";
        int rowsAffected = database.delete(tableName, where, null);
        // Listeners are notified only when rows were actually deleted.
        if (rowsAffected > 0) {
            invalidateTable();
        }
    }

    /**
     * The default entity cache table columns: the cache key, target id and index order
     */
    public interface EntityCacheColumns {
        /**
         * The cache key associated to the current cache entry.
         */
        Column cacheKey = new Column("CACHE_KEY", "TEXT").markNotNullAndUnique();
        /**
         * The id of the target
         */
        Column targetId = new Column("TARGET_ID", "TEXT");
        /**
         * The index order.
         */
        Column indexOrder = new Column("INDEX_ORDER", "INTEGER").markNotNullAndUnique();
    }
}
