package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.garlemex.core.sponge.exceptions.CacheExpiredException;
import com.garlemex.core.sponge.exceptions.CacheLoadingException;
import com.garlemex.core.sponge.exceptions.CacheSavingException;
import com.garlemex.core.sponge.exceptions.NoDataFoundException;

import java.util.List;

import unnamed.SelectQuery.WhereClause;
import java.util.Locale;

/**
 * <h1>A Generic DAO for storing time dated entities with unique keys</h1>
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "Convert2Diamond"})
public abstract class AbstractCacheDao<T, ID> extends AbstractEntityDao<T, ID> {

    // Shared by all DAO instances. onAcquire resets every field, so a reused entry never carries a
    // stale checksum, TTL or total into the next save.
    private static final Pool<CacheEntry> entryPool = new Pool<CacheEntry>() {
        @Override
        protected final void onAcquire(CacheEntry entry) {
            // clean up to avoid hidden bugs
            entry.cacheKey = null;
            entry.checksum = null;
            entry.hardTtl = 0;
            entry.softTtl = 0;
            entry.serverTimestamp = 0;
            entry.total = 0;
        }

        @Override
        @NonNull
        protected final CacheEntry create() {
            return new CacheEntry();
        }
    };

    // Key placeholders are likewise cleared on acquire before reuse.
    private static final Pool<EntityCacheEntry> keyPool = new Pool<EntityCacheEntry>() {
        @Override
        protected final void onAcquire(EntityCacheEntry entry) {
            entry.clear();
        }

        @Override
        @NonNull
        protected final EntityCacheEntry create() {
            return new EntityCacheEntry();
        }
    };

    protected EntityCacheDao tableHelper;
    protected final CacheEntryDao cacheStore;
    public final QueryModifier queryFilter = createDefaultFilter();

    public AbstractCacheDao(
            @NonNull CacheDatabase databaseHelper,
            @NonNull CacheEntryDao cacheStore
    ) {
        super(databaseHelper);
        this.cacheStore = cacheStore;
    }

    /**
     * The cache key for a given id
     */
    public abstract String getCacheKey(Object id);

    /**
     * Gets the extra columns used by this DAO. Use {@link #getColumns()}
     * to see the actual columns handled by this Dao
     */
    public abstract List<Column> getExtraColumns();

    /**
     * Creates a new wrapper for the given cursor. In most cases clients
     * should implement a wrapper and write the code to read real objects
     * using the methods in the wrapper
     *
     * @param cursor cursor to wrap
     */
    public abstract ObjectCreator<T> wrapCursor(@NonNull Cursor cursor);

    // Basic queries

    /**
     * Fills the target id of the key placeholder for the entity.
     *
     * @param id                identifier for the entity, can
     *                          be null
     * @param totalRowsInserted row id returned when inserting the entity,
     *                          used when the id is null
     */
    protected void fillKey(EntityCacheEntry entry, ID id, long totalRowsInserted) {
        // With no id, the row id returned by insertEntity becomes the key's target. For example,
        // row id 7 gives targetId "7".
        if (id == null) {
            id = (ID) Long.valueOf(totalRowsInserted);
        }

        entry.targetId = String.valueOf(id);
    }

    @Override
    public final T findFirst(WhereClause where) {
        // Overrides the base lookup so that clause lookups also go through the implementation's
        // default queryFilter.
        SelectQuery query = SelectQuery.fromQuery(this).where(where);

        // Apply default filter defined by implementation
        if (queryFilter != null) {
            query = queryFilter.apply(query);
        }

        Cursor cursor = null;
        try {
            cursor = query.query(databaseHelper.queryRunner);

            if (cursor.moveToFirst()) {
                return readEntity(cursor);
            }

            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Loads the entity stored under the given cache key.
     *
     * @param cacheKey  cacheKey of the entry
     * @param timestamp timestamp to validate against
     * @throws CacheExpiredException exception thrown if the key exists but
     *                               has expired
     * @throws NoDataFoundException  exception thrown when no key matches
     *                               the given cacheKey
     */
    @WorkerThread
    public final T getCached(String cacheKey, long timestamp) {
        Cursor cursor = queryEntries(cacheKey, timestamp);

        try {
            if (cursor.moveToFirst()) {
                ObjectCreator<T> creator = wrapCursor(cursor);
                return creator.create();
            }

            throw new NoDataFoundException("No data found for cachekey " + cacheKey);
        } catch (CacheLoadingException e) {
            throw e;
        } catch (Exception e) {
            throw new CacheLoadingException(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Queries the entities stored under the given cache key. When nothing
     * matches, checks whether the key has expired or is missing and throws
     * the respective error.
     *
     * @param cacheKey  cacheKey of the entry
     * @param timestamp timestamp to validate against, if 0, the query does
     *                  not filter on expiry
     */
    @NonNull
    @WorkerThread
    public Cursor queryEntries(String cacheKey, long timestamp, @Nullable QueryModifier... modifiers) {
        Cursor cursor = null;
        String[] joins = getJoinClauses();

        try {
            // Selects the entity columns plus ce.total, so readers can see the size of the whole
            // cached list. Ordering by ece.indexOrder returns entities in the order they were
            // saved under the key.
            SelectQuery query = SelectQuery.fromQuery(this).setColumns(
                    StringUtils.concatArrays(
                            getColumnNames(),
                            new String[]{"ce." + CacheEntryDao.CacheEntryColumns.total.name}
                    )
            ).setJoins(joins).where(
                    buildExpirationClause(timestamp, cacheKey)
            ).setOrderBy("ece." + EntityCacheDao.EntityCacheColumns.indexOrder.name);

            // Apply default filter defined by implementation
            if (queryFilter != null) {
                // The implementation's default filter runs first, then the caller's modifiers in
                // array order. Each modifier may return a new query.
                query = queryFilter.apply(query);
            }

            // Apply custom filter defined by caller
            if (!ArrayUtils.isEmpty(modifiers)) {
                for (QueryModifier modifier : modifiers) {
                    query = modifier.apply(query);
                }
            }

            cursor = query.queryMapped(databaseHelper.queryRunner);

            // An empty result cannot tell a missing key from an expired one, so checkExpiry
            // decides and throws. If it returns normally, the entry exists and is still valid but
            // has no rows, and the empty cursor is returned.
            if (cursor.getCount() <= 0) {
                // If cache has expired or we don't have
                // cache at all, we throw an exception
                checkExpiry(cacheKey, timestamp);
            }

            return cursor;
        } catch (Exception e) {
            IoUtils.closeQuietly(cursor);
            throw e;
        }
    }

    @NonNull
    protected QueryModifier createDefaultFilter() {
        return new QueryModifier() {
            @Override
            @NonNull
            public final SelectQuery apply(@NonNull SelectQuery query) {
                return query;
            }
        };
    }


    public final boolean existsEntity(@NonNull T entity) {
        ID id = getId(entity);

        // An entity without an id cannot be looked up and counts as absent.
        if (id == null) {
            return false;
        }

        return existsById(id);
    }

    /**
     * <p>Queries the checksum stored for the cache key provided</p>
     *
     * @param cacheKey cache key to look up
     */
    @WorkerThread
    public final String getStoredValue(@NonNull String cacheKey) {
        return cacheStore.findChecksumByKey(cacheKey);
    }

    /**
     * Builds a query selecting the target ids stored under the
     * filter keys of this Dao, or null if there are no filter keys.
     *
     * @param batchMode if true, the ids are concatenated into a single
     *                  regexp separated by |
     */
    public final String buildSelectQuery(boolean batchMode) {
        String[] filterIds = getFilterKeys();

        // No query when there are no filters
        if (ArrayUtils.isEmpty(filterIds)) {
            return null;
        }

        // getCacheKey("") is used as the common key prefix. In batch mode each key row yields
        // prefix||targetId||"(.*)", and group_concat joins these with |. With a prefix "p" and
        // target ids 1 and 2 this gives "p1(.*)|p2(.*)".
        String cacheKey = getCacheKey("");
        StringBuilder builder = new StringBuilder();
        if (batchMode) {
            builder.append(String.format(Locale.US,
                    "SELECT group_concat(\"%s\"||%s||\"(.*)\", \"|\") FROM ", cacheKey,
                    EntityCacheDao.EntityCacheColumns.targetId.name)
            );
        } else {
            builder.append(String.format(Locale.US,
                    "SELECT %s FROM ", EntityCacheDao.EntityCacheColumns.targetId.name)
            );
        }

        builder.append(tableHelper.tableName).append(" WHERE ");
        boolean first = true;
        // Filter keys are OR'ed together. Keys a and b produce cacheKey='a' OR cacheKey='b'.
        for (String id : filterIds) {
            if (!first) {
                builder.append(" OR ");
            }

            builder.append(EntityCacheDao.EntityCacheColumns.cacheKey.name)
                    .append('=').append('\'').append(id).append('\'');
            first = false;
        }

        return builder.toString();
    }

    /**
     * Builds a SQL clause for query expiration by timestamp.
     */
    protected static WhereClause buildExpirationClause(long timestamp, String cacheKey) {
        StringBuilder builder = new StringBuilder();

        builder.append("ce.").append(
                CacheEntryDao.CacheEntryColumns.cacheKey.name
        ).append("=? ");

        // A timestamp of 0 or less filters on the key alone. Otherwise a row is kept while
        // serverTimestamp + softTtl >= timestamp. For example, 1000 + 300 keeps the row for
        // timestamps up to 1300.
        if (timestamp > 0) {
            // cacheKey is our main filter, then we check
            // if data will die after given timestamp
            builder.append(" AND ce.").append(
                    CacheEntryDao.CacheEntryColumns.serverTimestamp.name
            ).append(" + ce.").append(
                    CacheEntryDao.CacheEntryColumns.softTtl.name
            ).append(" >= ").append(timestamp);
        }

        // Only the cache key is bound as an argument. The timestamp is a long, so it is written
        // into the SQL directly.
        return new WhereClause(builder.toString(), cacheKey);
    }

    /**
     * Inserts the given ContentValues for the entity's key
     *
     * @return rowId if a row was inserted
     */
    protected long insertKey(@NonNull EntityCacheEntry contentValues) {
        return tableHelper.insert(contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * <p>Saves an entity, its key and its cache entry to the database</p>
     *
     * @param entity entity to save
     * @param caller object with all the data to be persisted
     * @return an ID of the inserted key
     * @see #insertEntity(Object, boolean)
     */
    @WorkerThread
    public long saveEntity(@NonNull T entity, @NonNull ParseContext caller) {
        boolean isLight = caller.isLight;
        // The entity row is written first, because its row id is needed by fillKey when the entity
        // has no id.
        long rowId = insertEntity(entity, isLight);
        ID id = getId(entity);

        String checksum = caller.checksum;
        String overrideKey = caller.key;
        long index = caller.index;

        boolean useEntityKey = caller.useEntityKey;

        // If this entity must be refreshed using the whole object
        // then use the entity's own key for it
        if (useEntityKey) {
            // With useEntityKey, the caller's key and index are replaced by the entity's own key
            // at index 0. The caller's checksum is kept unless the entity is Colored.
            overrideKey = getCacheKey(id);

            if (entity instanceof Colored) {
                checksum = ((Colored) entity).getChecksum();
            }

            index = 0;
        }

        EntityCacheEntry contentValues = keyPool.acquire();
        fillKey(contentValues, id, rowId);
        contentValues.cacheKey = overrideKey;
        contentValues.index = index;

        CacheEntry cacheEntry = entryPool.acquire();
        cacheEntry.cacheKey = overrideKey;
        cacheEntry.serverTimestamp = caller.serverTimestamp;
        cacheEntry.hardTtl = caller.hardTtl;
        cacheEntry.softTtl = caller.softTtl;
        cacheEntry.checksum = checksum;
        cacheEntry.total = caller.total;

        // A full entity saved under a list key is also recorded under its own key, as a
        // one-element list (total 1). This lets a later lookup by that key find it. Light entities
        // are recorded only under the caller's key.
        if (!isLight && !useEntityKey) {
            // If this entity is being saved in a completed state
            // we also store it under its own cache key
            String validationKey = getCacheKey(id);

            if (validationKey != null) {
                String validationChecksum = null;
                if (entity instanceof Colored) {
                    validationChecksum = ((Colored) entity).getChecksum();
                }

                // On this path overrideKey must not be null, or equals throws. When the two keys
                // already match, the second entry is skipped, since the main insert below writes
                // it.
                if (!overrideKey.equals(validationKey)) {
                    // Inserting cache key with 1 entity at index 0
                    EntityCacheEntry defaultCacheKey = keyPool.acquire();
                    fillKey(defaultCacheKey, id, rowId);
                    defaultCacheKey.cacheKey = validationKey;
                    defaultCacheKey.index = 0;

                    CacheEntry defaultCacheEntry = entryPool.acquire();
                    defaultCacheEntry.cacheKey = validationKey;
                    defaultCacheEntry.serverTimestamp = caller.serverTimestamp;
                    defaultCacheEntry.hardTtl = caller.hardTtl;
                    defaultCacheEntry.softTtl = caller.softTtl;
                    defaultCacheEntry.checksum = validationChecksum;
                    defaultCacheEntry.total = 1;

                    // Pooled objects go back to the pool even if an insert throws. They must not
                    // be touched after release.
                    try {
                        tableHelper.insert(defaultCacheKey, SQLiteDatabase.CONFLICT_REPLACE);
                        cacheStore.insert(defaultCacheEntry, SQLiteDatabase.CONFLICT_REPLACE);
                    } finally {
                        keyPool.release(defaultCacheKey);
                        entryPool.release(defaultCacheEntry);
                    }
                }
            }
        }

        try {
            // The cache entry is written before the key row. The returned id is the key row's id,
            // not the entity row's.
            cacheStore.insert(cacheEntry, SQLiteDatabase.CONFLICT_REPLACE);

            return insertKey(contentValues);
        } finally {
            keyPool.release(contentValues);
            entryPool.release(cacheEntry);
        }
    }

    /**
     * Updates or inserts a raw InsertedModel into the database
     *
     * @param isLight determines if the item represents the full information
     */
    @WorkerThread
    public long insertEntity(T entity, boolean isLight) {
        ContentValues values = new ContentValues();
        // A light entity fills only partial values and uses CONFLICT_IGNORE, so its insert never
        // replaces an existing row. A full entity replaces any existing row.
        boolean readWhole = !isLight;
        fillValues(values, entity, readWhole);
        values.put(
                StatusColumns.statusColumn.name, isLight
        );

        long newRowId = databaseHelper.getWritableDatabase().insertWithOnConflict(
                getTableName(),
                null,
                values,
                readWhole ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE
        );

        // -1 means no row was inserted, and the row with this id is updated instead. Exactly one
        // row must match. A null id becomes the text "null", matches nothing, and throws
        // CacheSavingException.
        if (newRowId == -1) {
            // Database did not perform any changes because this row
            // already exists and this entity is light, so we
            // update the existing row instead
            int updated = updateRows(values, getIdColumn().name + "=?", String.valueOf(getId(entity)));

            if (updated != 1) {// Only one item can have this id
                throw new CacheSavingException(
                        "Failed to saveContentValues entity " + entity + " may be there is a null ID"
                );
            }
        }

        // Listeners are notified after every save, whether the row was inserted or updated.
        invalidateTable();
        // After the update path this returns -1. fillKey uses the value only when the id is null.
        return newRowId;
    }

    // Saved entity verification

    /**
     * <p>Reads the favourite flag of the entity with the given id</p>
     *
     * @param id entity item id
     * @return true if the entity exists and is flagged in the favourite column
     */
    public boolean existsById(@NonNull ID id) {
        Column column = getFavouriteColumn();
        boolean existsInDb = false;

        // Without a favourite column every entity reports false.
        if (column == null) {
            // No favourite column for this DAO
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = SelectQuery.fromTable(getTableName(),
                    new String[]{column.name}
            ).where(new WhereClause(getIdColumn().name + "=?", String.valueOf(id))
            ).query(databaseHelper.queryRunner);

            // Should actually be either = 1 or none
            if (cursor.moveToFirst()) {
                // No matching row leaves the result false. The value read is the favourite flag,
                // so an existing but unflagged row also gives false.
                existsInDb = CursorUtils.getBoolean(cursor, 0);
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        return existsInDb;
    }

    @Override
    public final List<Column> getColumns() {
        // The status column is appended to the list returned by getExtraColumns, so that list must
        // be mutable.
        List<Column> columns = getExtraColumns();
        columns.add(StatusColumns.statusColumn);
        return columns;
    }

    /**
     * Join clauses linking the entity table to its keys and cache entries
     */
    @NonNull
    protected String[] getJoinClauses() {
        // Aliases are fixed: T is the entity table, ece the key table and ce the cacheEntries
        // table. buildExpirationClause and queryEntries refer to ece and ce by these names.
        return new String[]{
                "INNER JOIN " + tableHelper.tableName + " ece  ON ece."
                        + EntityCacheDao.EntityCacheColumns.targetId.name + "=T." + getIdColumn().name,
                "INNER JOIN cacheEntries ce  ON ce." + CacheEntryDao.CacheEntryColumns.cacheKey.name
                        + "=ece." + EntityCacheDao.EntityCacheColumns.cacheKey.name
        };
    }

    /**
     * Creates the helper handling the keys of the entities of this Dao
     *
     * @param databaseHelper database this table helper will handle
     */
    protected EntityCacheDao createTableHelper(CacheDatabase databaseHelper) {
        return new EntityCacheDao(databaseHelper, getTableName());
    }

    /**
     * Updates only the entries table, it can mangle up integrity, use only if you
     * know what you're doing
     *
     * @param caller object with the entry data
     */
    @WorkerThread
    public final void updateEntry(@NonNull ParseContext caller) {
        CacheEntry cacheEntry = entryPool.acquire();
        cacheEntry.cacheKey = caller.key;
        cacheEntry.checksum = caller.checksum;
        cacheEntry.hardTtl = caller.hardTtl;
        cacheEntry.softTtl = caller.softTtl;
        cacheEntry.serverTimestamp = caller.serverTimestamp;
        cacheEntry.total = caller.total;

        try {
            cacheStore.insert(cacheEntry, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            entryPool.release(cacheEntry);
        }
    }

    @Override
    protected final T readEntity(@NonNull Cursor cursor) {
        return wrapCursor(cursor).create();
    }

    // Initialization/Cleanup

    /**
     * <p>Deletes the keys stored under the cache key whose index is
     * at least the given value</p>
     *
     * @param cacheKey  The cacheKey for those entries
     * @param timestamp Lowest index to delete
     */
    @WorkerThread
    public void deleteExpired(@NonNull String cacheKey, @IntRange(from = 0) long timestamp) {
        // The value is compared against indexOrder, not a time. For example, 5 removes positions 5
        // and later under the key and keeps 0 to 4.
        tableHelper.deleteRows(
                EntityCacheDao.EntityCacheColumns.cacheKey.name + "=? AND " +
                        EntityCacheDao.EntityCacheColumns.indexOrder.name + ">= ?",
                cacheKey, String.valueOf(timestamp)
        );
    }

    @Override
    public final void initialize() {
        // tableHelper stays null until initialize runs. Queries, saves and the onCreate, onDrop
        // and onUpgrade callbacks all use it.
        tableHelper = createTableHelper(databaseHelper);
    }

    @Override
    public final void onDrop(SQLiteDatabase db) {
        super.onDrop(db);
        tableHelper.onDrop(db);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        tableHelper.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        super.onUpgrade(db, oldVersion);
        // The entity table upgrades first, then the key table runs its own migrate.
        tableHelper.migrate(db, oldVersion);
    }

    public interface StatusColumns {

        Column statusColumn = new Column("STATUS_IS_LIGHT", "INTEGER");
    }

    // Creates or drops only the entity table, not the key table.
    final void createTables(SQLiteDatabase db) {
        super.onCreate(db);
    }

    final void dropTables(SQLiteDatabase db) {
        super.onDrop(db);
    }

    /**
     * Checks if the given cache key has expired and throws the respective error
     */
    protected final void checkExpiry(String cacheKey, long timestamp) {
        Cursor cursor = null;
        try {
            // Look up the timestamp and TTL of the cache entry
            cursor = SelectQuery.fromQuery(cacheStore).setColumns(
                    CacheEntryDao.CacheEntryColumns.serverTimestamp.name,
                    CacheEntryDao.CacheEntryColumns.softTtl.name
            ).setWhere(
                    CacheEntryDao.CacheEntryColumns.cacheKey.name + "=?",
                    new String[]{cacheKey}
            ).query(databaseHelper.queryRunner);

            // No cache entry row for the key raises NoDataFoundException. An entry with
            // serverTimestamp + softTtl < timestamp raises CacheExpiredException, so 1000 + 300
            // has expired at 1301. Otherwise the method returns normally.
            if (cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                throw new NoDataFoundException("No data found for cacheKey " + cacheKey);
            }

            // An entry exists, check whether it has expired
            long serverTimestamp = cursor.getLong(0);
            long softTtl = cursor.getLong(1);

            if (serverTimestamp + softTtl < timestamp) {
                throw new CacheExpiredException("Cache expired for " + cacheKey);
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the cache keys used to filter the query built by
     * {@link #buildSelectQuery(boolean)}, or null if there are none.
     * By default it wraps {@link #getFilterKey()}.
     */
    protected String[] getFilterKeys() {
        String key = getFilterKey();

        // Both null and the empty string mean there are no filter keys.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return new String[]{key};
    }

    /**
     * <p>The encompassing cache key for the Dao, null by default</p>
     *
     * @see #getFilterKeys()
     */
    protected String getFilterKey() {
        return null;
    }

    public final EntityCacheDao getTableHelper() {
        return tableHelper;
    }

    /**
     * <p>Cleans orphan elements or entries from this database</p>
     */
    public final void clearUnused() {
        // Orphan key rows go first, so entity rows referenced only by those orphans are also
        // removed by the delete below.
        tableHelper.deleteOrphans();
        this.databaseHelper.getWritableDatabase().delete(
                getTableName(),
                getIdColumn() + " NOT IN " +
                        "(SELECT DISTINCT(ce." + EntityCacheDao.EntityCacheColumns.targetId.name + ")" +
                        " FROM " + tableHelper.tableName + " ce)",
                null
        );

        invalidateTable();
    }

    public Cursor queryAll() {
        // Applied in this order: index column selection, default filter, favourite filter.
        return queryWith(createIndexFilter(), queryFilter, createFavouriteFilter());
    }

    /**
     * Creates a query filter that selects the id column and the index
     * columns defined with {@link #getIndexColumns()} joined by spaces
     */
    @NonNull
    protected final QueryModifier createIndexFilter() {
        return new QueryModifier() {
            @Override
            @NonNull
            @SuppressWarnings("unchecked")
            public final SelectQuery apply(@NonNull SelectQuery query) {
                // Index columns are required; without them, building the query throws. Each column
                // is prefixed with "T." and joined with spaces into one result column. For
                // example, name and artist give T.name || ' ' || T.artist.
                String[] columns = getIndexColumns();
                if (ArrayUtils.isEmpty(columns)) {
                    throw new IllegalStateException("No columns to index");
                }
                columns = StringUtils.transformAll(
                        new StringUtils.PrefixTransform("T."), columns
                );

                return query.setColumns(
                        getIdColumn().name,
                        StringUtils.joinArray(" || ' ' || ", columns)
                );
            }
        };
    }

    /**
     * Child classes should override this with the columns to index into results query.
     * Values for this columns will be prefixed with T so careful
     */
    @Nullable
    protected String[] getIndexColumns() {
        return null;
    }

    @Override
    @WorkerThread
    public final int deleteAll() {
        // Removes all entity rows and all key rows and returns the combined count. The
        // cacheEntries table is left as is. Listeners are notified even when nothing was deleted.
        int rowsDeleted = super.deleteAll();
        rowsDeleted += this.databaseHelper.getWritableDatabase().delete(
                tableHelper.tableName,
                null,
                null
        );

        invalidateTable();
        return rowsDeleted;
    }

    /**
     * Builds a favourite filter for the default select queries.
     * This filter applies to the queries ran by
     * {@link #queryAll()} and {@link #countEntries()}
     */
    @NonNull
    protected QueryModifier createFavouriteFilter() {
        return new QueryModifier() {
            @Override
            @NonNull
            public final SelectQuery apply(@NonNull SelectQuery query) {
                SelectQuery result = query;

                Column table = getFavouriteColumn();
                if (table != null) {
                    // Keeps only rows whose favourite column equals 1. Without a favourite column
                    // the query is unchanged.
                    result = query.addWhere("T." + table.name + "=1", new String[0]);
                }

                return result;
            }
        };
    }

    /**
     * Refreshes the entities that are not favourites
     *
     * @throws UnsupportedOperationException default implementation always throws an exception
     */
    public int refreshUnfavourites() {
        throw new UnsupportedOperationException(StringUtils.format(
                "If you want to call refreshUnfavouriteEntries for DAO %s, you need to override it",
                new Object[]{this.getClass().getSimpleName()}
        ));
    }

    /**
     * Returns the column used to determine whether an
     * entity is in the favourite list
     *
     * @return column definition or null
     */
    @Nullable
    protected Column getFavouriteColumn() {
        return null;
    }

    /**
     * Queries and counts number of entries in this DAO
     *
     * @return total amount of entries in this table
     */
    public final int countEntries() {
        // The count applies the favourite filter only, not queryFilter.
        SelectQuery selectQuery = SelectQuery.fromQuery(this).setColumns(
                new String[]{"count(T." + getIdColumn().name + ")"}
        );

        // Apply filters defined by implementation
        selectQuery = createFavouriteFilter().apply(selectQuery);

        Cursor cursor = null;
        try {
            cursor = selectQuery.query(databaseHelper.queryRunner);

            int total = 0;
            if (cursor.moveToFirst()) {
                total = cursor.getInt(0);
            }

            return total;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
