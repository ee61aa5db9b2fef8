/*
 * Maps cache entries (key, checksum, server timestamp, soft and hard ttl, total) to the
 * "cacheEntries" table, with the cache key as the not-null, unique id column. Rows are written
 * through fillValues, with getId and getIdColumn both resolving to the cache key. Whole entries
 * cannot be read back, because readEntity always throws. The read method in this class is
 * findChecksumByKey, which fetches a single column for one key.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO to create, read and update our cache mapping
 */
@SuppressWarnings({"TryFinallyCanBeTryWithResources"})
public final class CacheEntryDao extends AbstractEntityDao {
    public CacheEntryDao(CacheDatabase factory) {
        super(factory);
    }

    @NonNull
    @Override
    protected Object readEntity(@NonNull Cursor cursor) {
        // Building a full entry from a cursor is not supported, so callers needing data must use a
        // targeted query such as findChecksumByKey.
        throw new UnsupportedOperationException("Cannot instantiate a cache entry from a cursor");
    }

    @Override
    void fillValues(ContentValues values, Object object, boolean create) {
        // The cast requires a CacheEntry; any other type fails with ClassCastException. Every
        // field is put unconditionally, and the create flag is ignored here.
        CacheEntry entry = (CacheEntry) object;
        values.put(CacheEntryColumns.cacheKey.name, entry.cacheKey);
        values.put(CacheEntryColumns.checksum.name, entry.checksum);
        values.put(CacheEntryColumns.serverTimestamp.name, entry.serverTimestamp);
        values.put(CacheEntryColumns.softTtl.name, entry.softTtl);
        values.put(CacheEntryColumns.hardTtl.name, entry.hardTtl);
        values.put(CacheEntryColumns.total.name, entry.total);
    }

    @Override
    protected Object getId(Object entry) {
        // The cache key serves as the entity id, matching the column returned by getIdColumn.
        return ((CacheEntry) entry).cacheKey;
    }

    @Override
    public String getTableName() {
        // The same literal appears in the subquery of EntityCacheDao.deleteOrphans, so renaming
        // the table means changing it there too.
        return "cacheEntries";
    }

    @Override
    public Column getIdColumn() {
        return CacheEntryColumns.cacheKey;
    }

    @NonNull
    @Override
    public List<Column> getColumns() {
        // A new list is built on each call and holds the same six columns that fillValues writes.
        List<Column> columns = new ArrayList<>();
        columns.add(CacheEntryColumns.cacheKey);
        columns.add(CacheEntryColumns.checksum);
        columns.add(CacheEntryColumns.serverTimestamp);
        columns.add(CacheEntryColumns.softTtl);
        columns.add(CacheEntryColumns.hardTtl);
        columns.add(CacheEntryColumns.total);
        return columns;
    }

    /**
     * Find the checksum associated with the given cache key. Returns {@code null} if nothing was
     * found
     */
    @WorkerThread
    public String findChecksumByKey(String cacheKey) {
        String checksumColumn = CacheEntryColumns.checksum.name;
        String keyColumn = CacheEntryColumns.cacheKey.name;
        // Only column and table names are formatted into the SQL; the key itself is bound as the
        // "?" argument, so keys containing quotes need no escaping.
        String selectQuery = String.format("SELECT %s FROM %s WHERE %s=?", checksumColumn, getTableName(),
                keyColumn);

        Cursor cursor = null;
        try {
            cursor = databaseHelper.queryRunner.rawQuery(selectQuery, new String[]{cacheKey});
            // Because the key column is unique, at most one row matches; when none does,
            // moveToFirst is false and the method returns null.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            // The cursor is still null here if rawQuery threw, and it is closed on both the return
            // paths and the exception path.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * A set of columns to describe a cache entry
     */
    public interface CacheEntryColumns {
        /**
         * The cache key
         */
        Column cacheKey = new Column("CACHE_KEY", "TEXT").markNotNullAndUnique();
        /**
         * The content checksum
         */
        Column checksum = new Column("CHECKSUM", "TEXT");
        /**
         * Server timestamp of the cached entry
         */
        Column serverTimestamp = new Column("SERVER_TIMESTAMP", "INTEGER");
        /**
         * Soft ttl of the cached entry
         */
        Column softTtl = new Column("SOFT_TTL", "INTEGER");
        /**
         * Hard ttl of the cached entry
         */
        Column hardTtl = new Column("HARD_TTL", "INTEGER");
        /**
         * Total of the cached entry
         */
        Column total = new Column("TOTAL", "INTEGER");
    }
}
