/*
 * Rebuilds cache tables during schema upgrades: each migration first queries all old rows, then
 * drops and recreates the tables, and reinserts the rows from the still-open cursor in the new
 * layout. migrateEntities joins an entity table with its entity-cache table and writes each entity
 * back with its old status and link target id. migrateCacheEntries copies a link table row by row
 * through CacheEntryMigrator, which derives a link target id from each cache key path with
 * substringUntilSlash. MigrationContext and CacheEntryMigrator carry the database, the dao and the
 * column indexes resolved after the query into the reinsert loop.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class CacheMigrations {
    /**
     * Create another table replacing the current linked caches
     *
     * @param database The current app database
     * @param linkDao  The dao tracking links between cache entries and user ids
     * @param <SUPER>  The target type
     * @param <T>      The target cached type
     */
    public static <SUPER, T extends SUPER> void
    migrateEntities(SQLiteDatabase database, LinkedCacheDao<SUPER, T, ?, ?> linkDao) {
        // The column indexes on the context are filled in only after the query below has run.
        MigrationContext<SUPER, T> context = new MigrationContext<>(database, linkDao);
        // Getting current data
        StringBuilder builder = new StringBuilder();
        // The query is "select * from <cache table> ece inner join <entity table> T on
        // ece.TARGET_ID=T.<id>", so only entities referenced by a cache row come back, and an
        // entity referenced by two cache rows comes back twice.
        builder.append("select * from ");
        builder.append(context.dao.getTableHelper().tableName);
        builder.append(" ece inner join ");
        builder.append(context.dao.getTableName());
        builder.append(" T on ece.");
        builder.append(EntityCacheDao.EntityCacheColumns.targetId.name);
        builder.append("=T.");
        builder.append(context.dao.getIdColumn().name);
        Cursor cursor = context.database.rawQuery(builder.toString(), null);
        // Despite their names, keyIndex reads LINK_TARGET_ID and targetIndex reads the status
        // column. getColumnIndex gives -1 when a column is absent from the result.
        context.keyIndex = cursor.getColumnIndex(LinkCacheDao.LinkCacheColumns.linkTargetId.name);
        context.targetIndex = cursor.getColumnIndex(AbstractCacheDao.StatusColumns.statusColumn.name);
        // The creator reads from this same cursor, so each create() call builds the object at the
        // cursor's current position.
        ObjectCreator objectCreator = context.dao.wrapCursor(cursor);
        // The debug message is only built, the log hook takes no arguments
        new StringBuilder("migrating ").append(cursor.getCount()).append(" data...");
        DebugLog.debug();

        try {
            // The tables are dropped and recreated before any row is read back, so from here on
            // the open cursor is the only source for the reinsert loop.
            context.dao.dropTables(context.database);
            context.dao.createTables(context.database);

            // An empty result skips reinsertion and leaves the freshly created tables empty.
            if (cursor.moveToFirst()) {
                // reinserting data
                do {
                    Object object = objectCreator.create();
                    ContentValues values = new ContentValues();
                    context.dao.fillValues(values, (T) object, true);

                    // The value 1 is passed to CursorUtils.getInt as the fallback status for this
                    // row.
                    int originalStatus = CursorUtils.getInt(cursor, context.targetIndex, 1);
                    values.put(AbstractCacheDao.StatusColumns.statusColumn.name, originalStatus);

                    // The old LINK_TARGET_ID value is copied into the dao's link column.
                    String targetId = cursor.getString(context.keyIndex);
                    values.put(context.dao.getLinkColumn().name, targetId);

                    context.dao.insertRow(values, 5, context.database);
                } while (cursor.moveToNext());

                new StringBuilder("Successfully migrated ").append(cursor.getCount()).append(" entries in ")
                        .append(context.dao.getTableName());
                DebugLog.debug();
            }
        } finally {
            // The cursor is released after the loop, whether reinsertion finished or threw.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Migrating a cache entry table to the new format
     *
     * @param database The current app database
     * @param linkDao  The dao giving some context to migrate
     */
    public static void migrateCacheEntries(SQLiteDatabase database, LinkCacheDao linkDao) {
        // The migrator keeps the database and link dao for migrateRows; its column indexes are set
        // once the query has run.
        final CacheEntryMigrator migrator = new CacheEntryMigrator(database, linkDao);
        // Getting current data
        StringBuilder builder = new StringBuilder();
        // Every row of the link table is selected, with no filter.
        builder.append("select * from ");
        builder.append(migrator.linkDao.tableName);
        Cursor cursor = migrator.database.rawQuery(builder.toString(), null);
        // The index names are crossed: keyIndex points at INDEX_ORDER, pathIndex at CACHE_KEY and
        // orderIndex at TARGET_ID, and migrateRows reads them in that sense.
        migrator.keyIndex = cursor.getColumnIndex(EntityCacheDao.EntityCacheColumns.indexOrder.name);
        migrator.pathIndex =
                cursor.getColumnIndex(EntityCacheDao.EntityCacheColumns.cacheKey.name);
        migrator.orderIndex =
                cursor.getColumnIndex(EntityCacheDao.EntityCacheColumns.targetId.name);
        // The debug message is only built, the log hook takes no arguments
        new StringBuilder("migrating ").append(cursor.getCount()).append(" cacheEntries...");
        DebugLog.debug();

        try {
            // The table is recreated with the current columns, LINK_TARGET_ID included, before the
            // old rows from the cursor are written back.
            migrator.linkDao.onDrop(migrator.database);
            migrator.linkDao.onCreate(migrator.database);

            // When the table was empty, nothing is reinserted and no success message is built.
            if (cursor.moveToFirst()) {
                // reinserting data
                migrator.migrateRows(cursor);

                new StringBuilder("Successfully migrated ").append(cursor.getCount()).append(" entries in ")
                        .append(migrator.linkDao.tableName);
                DebugLog.debug();
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Substring from {@code start} to the next '/' (or to the end of the string)
     *
     * @param start The first index (inclusive) of the sequence to return
     * @param in    The string to search for characters
     * @return the sub sequence until slash
     */
    static String substringUntilSlash(int start, String in) {
        // The loop scans forward from start and stops at the first '/' or at the end. For example,
        // start 6 in "/user/42/flow" stops at index 8 and returns "42"; without a later slash the
        // rest of the string is returned; start equal to the length gives "".
        int end;
        for (end = start; end < in.length(); end++) {
            final char current = in.charAt(end);
            if (current == '/') {
                break;
            }
        }
        return in.substring(start, end);
    }

    /**
     * Carries the database, the dao and the two cursor column indexes from setup into the reinsert
     * loop of migrateEntities.
     */
    static final class MigrationContext<V, T extends V> {
        final SQLiteDatabase database;
        final LinkedCacheDao<V, T, ?, ?> dao;
        int keyIndex;
        int targetIndex;

        public MigrationContext(SQLiteDatabase database, LinkedCacheDao<V, T, ?, ?> dao) {
            this.database = database;
            this.dao = dao;
        }
    }

    /**
     * Rewrites link-table rows one at a time, reusing EntityCacheEntry objects from a pool so that
     * the loop does not allocate a new entry for every row.
     */
    static final class CacheEntryMigrator {
        /**
         * New entries are created only when the pool has none free, and each acquired entry is
         * cleared so no field carries over from the previous row.
         */
        private final Pool<EntityCacheEntry> entryPool =
                new Pool<EntityCacheEntry>() {
                    @NonNull
                    @Override
                    protected EntityCacheEntry create() {
                        return new EntityCacheEntry();
                    }

                    @Override
                    protected void onAcquire(EntityCacheEntry entry) {
                        entry.clear();
                    }
                };
        final SQLiteDatabase database;
        final LinkCacheDao linkDao;
        int pathIndex;
        int keyIndex;
        int orderIndex;

        CacheEntryMigrator(SQLiteDatabase database, LinkCacheDao linkDao) {
            this.database = database;
            this.linkDao = linkDao;
        }

        /**
         * The cursor must already be on its first row: the do-while reads before advancing, which
         * is why callers check moveToFirst first.
         */
        final void migrateRows(@NonNull Cursor cursor) {
            do {
                final EntityCacheEntry entry = entryPool.acquire();
                try {

                    final String cacheKey = cursor.getString(pathIndex);
                    String linkTargetId = null;
                    // A null or empty key maps to "unknown". The offsets 6, 10 and 7 are the
                    // lengths of "/user/", "/playlist/" and "/album/", so extraction starts just
                    // after the prefix; for example, "/playlist/9/tracks" yields "9". Keys with
                    // other prefixes leave the id null.
                    if (TextUtils.isEmpty(cacheKey)) {
                        linkTargetId = "unknown";
                    } else if (cacheKey.startsWith("/user/")) {
                        linkTargetId = substringUntilSlash(6, cacheKey);
                    } else if (cacheKey.startsWith("/playlist/")) {
                        linkTargetId = substringUntilSlash(10, cacheKey);
                    } else if (cacheKey.startsWith("/album/")) {
                        linkTargetId = substringUntilSlash(7, cacheKey);
                    }

                    // This catches both unmatched prefixes and empty extractions, as in
                    // "/user//x", so every reinserted row gets a non-empty link target id.
                    if (TextUtils.isEmpty(linkTargetId)) {
                        linkTargetId = "unknown";
                    }

                    entry.cacheKey = cacheKey;
                    // INDEX_ORDER is read through keyIndex and TARGET_ID through orderIndex,
                    // following the crossed index names set in migrateCacheEntries.
                    entry.index = cursor.getInt(keyIndex);
                    entry.targetId = cursor.getString(orderIndex);
                    entry.linkTargetId = linkTargetId;
                    linkDao.insertWithConflict(entry, 5, database);
                } finally {
                    // Releasing in finally returns the entry to the pool even when the insert
                    // throws; the entry must not be used after release.
                    entryPool.release(entry);
                }
            } while (cursor.moveToNext());
        }
    }
}
