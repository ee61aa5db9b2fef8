package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.CacheSavingException;

/**
 * Cache DAO for entities which have various entries for the same
 * entity id based on a different link ID (I.e. entities linked to user id). The entity data itself
 * is saved by the super DAO, which has to be a DAO with an ID column and cannot be a linked DAO itself.
 *
 * @param <SUPER> base entity type
 * @param <T> entity type
 * @param <BaseId> base id type
 * @param <LinkId> link id type
 */
public abstract class LinkedCacheDao<SUPER, T extends SUPER, BaseId, LinkId> extends AbstractCacheDao<T, IdPair<BaseId, LinkId>> {

    /**
     * DAO that owns the base entity rows. Writes to this DAO go to it first, and queries join its
     * table under the alias "super".
     */
    AbstractCacheDao<SUPER, BaseId> superDao;

    /**
     * Create an empty DAO.
     *
     * @param cacheDatabase database where the table is stored
     * @param superDao DAO storing the base entities
     * @param cacheEntryDao cache entries DAO
     */
    public LinkedCacheDao(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao<SUPER, BaseId> superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
        this.superDao = superDao;
        // A linked super DAO is rejected because the base join matches its single id column
        // against T's id. A pair key has no such single column.
        Preconditions.checkArgument(!(superDao instanceof LinkedCacheDao), "The super DAO cannot be a ALinkCachableDao");
    }

    /* ================================ ABSTRACT METHODS ================ */
    protected abstract LinkId getLinkId(T value);

    public abstract Column getLinkColumn();
    /* ================================ DB INTERACTION ================== */

    /**
     * Query to get the data
     *
     * @param queryKey cacheKey
     * @param ttl time to live
     * @param queryModifiers modifiers
     * @return query cursor
     */
    @NonNull
    @Override
    public final Cursor queryEntries(String queryKey, long ttl, @Nullable QueryModifier... queryModifiers) {
        // To avoid ambiguous column names, use "super" prefix
        String[] names = superDao.getColumnNames();
        // The array comes from superDao.getColumnNames() and is edited in place, so each name
        // gains the "super." prefix.
        for (int i = 0; i < names.length; i++) {
            names[i] = "super." + names[i];
        }

        SelectQuery selectQuery = SelectQuery.fromQuery(this);
        // Adds the cache entry's total next to each row, so callers can read the full count from
        // the same cursor.
        selectQuery.columns.add("ce." + CacheEntryDao.CacheEntryColumns.total.name);
        // Rows come back in the indexOrder stored on their entity-cache row, not in table order.
        selectQuery = selectQuery.addJoins(getJoinClauses())
                .addWhereClauses(buildExpirationClause(ttl, queryKey))
                .orderBy("ece." + EntityCacheDao.EntityCacheColumns.indexOrder.name);

        // The default filter runs before the caller's modifiers, so the modifiers see the
        // base-table join and can build on it.
        if (queryFilter != null) {
            queryFilter.apply(selectQuery);
        }

        if (!ArrayUtils.isEmpty(queryModifiers)) {
            for (QueryModifier queryModifier : queryModifiers) {
                queryModifier.apply(selectQuery);
            }
        }
        Cursor returnCursor = null;
        try {
            returnCursor = selectQuery.queryMapped(databaseHelper.queryRunner);
            // An empty result hands the key to checkExpiry. Non-empty results skip that check.
            if (returnCursor.getCount() <= 0) {
                checkExpiry(queryKey, ttl);
            }
            return returnCursor;
        } catch (Exception e) {
            IoUtils.closeQuietly(returnCursor);
            throw e;
        }
    }

    @Override
    protected final EntityCacheDao createTableHelper(CacheDatabase cacheDatabase) {
        // The table helper is a LinkCacheDao, so each cache entry also records the link target id.
        return new LinkCacheDao(cacheDatabase, getTableName()) { //NOSONAR
            @Override
            protected final void onUpgrade(SQLiteDatabase db, int oldVersion) {
                super.onUpgrade(db, oldVersion);
                // The hook runs after the base upgrade, so subclass migrations see the already
                // upgraded link table.
                onUpgradeHook(this, db, oldVersion);
            }
        };
    }

    /**
     * Finds by id
     *
     * @param baseId key made of the base id and the link id
     * @return the found entity or null.
     */
    public final T findByKey(IdPair<BaseId, LinkId> baseId) {
        Cursor cursor = null;
        try {
            // Both key parts must match. String.valueOf turns a null part into the text "null",
            // which matches no real id.
            SelectQuery selectQuery = SelectQuery.fromQuery(this)
                    .addWhereClauses(new SelectQuery.WhereClause(
                                    "T." + getIdColumn().name + "=?", String.valueOf(baseId.first)),
                            new SelectQuery.WhereClause("T." + getLinkColumn().name
                                    + "=?", String.valueOf(baseId.second)));
            if (queryFilter != null) {
                selectQuery = queryFilter.apply(selectQuery);
            }
            cursor = selectQuery.query(databaseHelper.queryRunner);
            // Only the first row is read, and null means no row. The entity must be built before
            // the finally block closes the cursor.
            if (cursor.moveToFirst()) {
                return readEntity(cursor);
            }
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
    /* ================================ HELPERS ========================= */

    /**
     * Hook to perform data migration after upgrading the link table.
     *
     * @param entityDao link table DAO
     * @param database database
     * @param oldVersion old version
     */
    @CallSuper
    protected void onUpgradeHook(LinkCacheDao entityDao, SQLiteDatabase database, int oldVersion) {

    }

    @Override
    protected final void fillKey(EntityCacheEntry cacheEntry, IdPair<BaseId, LinkId> key, long position) {
        // The key must be an IdPair. Both parts are stored as text, e.g. ("42", "7") gives targetId
        // "42" and linkTargetId "7".
        cacheEntry.targetId = String.valueOf(key.first);
        cacheEntry.linkTargetId = String.valueOf(key.second);
    }

    /**
     * @param entity Input object
     * @return always null
     */
    @Override
    public final String getCacheKey(Object entity) {
        // Linked entities have no cache key of their own.
        return null;
    }

    private IdPair<BaseId, LinkId> buildKey(T t) {
        // The base id comes from the super DAO's key rule and the link id from the subclass.
        return new IdPair<BaseId, LinkId>(superDao.getId(t), getLinkId(t));
    }

    @Override
    protected final IdPair<BaseId, LinkId> getId(Object object) {
        @SuppressWarnings("unchecked") T value = (T) object;
        return buildKey(value);
    }

    /* ================================ DAO INTERACTION ================= */
    @Override
    protected final long insertKey(@NonNull EntityCacheEntry cacheEntry) {
        // The entry is recorded for the base entity first, then for the link table. The returned
        // id is the link table's.
        superDao.insertKey(cacheEntry);
        return super.insertKey(cacheEntry);
    }

    @Override
    public final long insertEntity(T value, boolean isNew) {

        // The base entity is saved first so the INNER JOIN on the base table can find it when this
        // row is read.
        superDao.insertEntity(value, isNew);

        ContentValues contentValues = new ContentValues();
        fillValues(contentValues, value, !isNew);
        // The status column records whether the value was new.
        contentValues.put(AbstractCacheDao.StatusColumns.statusColumn.name, isNew);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // New rows ignore conflicts and existing rows replace them. -1 means nothing was inserted,
        // e.g. a new value whose id and link already exist, so the row is updated instead.
        final long lastInsertId = database.insertWithOnConflict(getTableName(), null, contentValues,
                isNew ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE);
        if (lastInsertId == -1L) {
            IdPair<BaseId, LinkId> key = buildKey(value);
            int updateRows = updateRows(contentValues, getIdColumn().name + "=? AND " + getLinkColumn().name + "=?", String.valueOf(key.first), String.valueOf(key.second));
            // The fallback update must touch exactly one row. Zero or several rows for this id and
            // link make the save fail.
            if (updateRows != 1) {
                throw new CacheSavingException("Failed to save entity " + value + " may be there is a null ID");
            }
        }
        // Runs after every successful write, whether it inserted or updated.
        invalidateTable();
        return lastInsertId;
    }

    @Override
    public final void deleteExpired(@NonNull String cacheKey, @IntRange(from=0) long scope) {
        // Expired base entities are removed before expired link rows for the same key and scope.
        superDao.deleteExpired(cacheKey, scope);
        super.deleteExpired(cacheKey, scope);
    }

    @Override
    public final long saveEntity(@NonNull T value, @NonNull ParseContext parseContext) {
        // Unlike insert(value, priority), this does not write to the super DAO.
        return super.saveEntity(value, parseContext);
    }

    @Override
    public final long insert(T value, int priority) {
        // The base entity gets the same priority before the link row is written.
        superDao.insert(value, priority);
        return super.insert(value, priority);
    }

    @Override
    public final String[] getColumnNames() {
        String[] strings = super.getColumnNames();
        // To avoid ambiguous column names, use "super" prefix
        String[] names = superDao.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            names[i] = "super." + names[i];
        }
        // Own columns come first, then the base columns prefixed with "super.", e.g. "ID" becomes
        // "super.ID". This keeps them apart from T's columns of the same name.
        return StringUtils.concatArrays(strings, names);
    }

    @NonNull
    protected final String getBaseJoinClause() {
        // Joins each link row to its base entity by id, with the base table aliased "super".
        return "INNER JOIN " + superDao.getTableName() + " super  ON super." + superDao.getIdColumn().name + "=T." + getIdColumn().name;
    }

    @NonNull
    @Override
    protected final String[] getJoinClauses() {
        // An entity-cache row must match both the id and the link id. The cache entry is then
        // joined by cache key.
        return new String[]{"INNER JOIN " + tableHelper.tableName + " ece  ON (ece." + EntityCacheDao.EntityCacheColumns.targetId.name + "=T." + getIdColumn().name
        + " AND ece." + LinkCacheDao.LinkCacheColumns.linkTargetId.name + "=T." + getLinkColumn().name + ") ",
        "INNER JOIN cacheEntries ce  ON ce." + CacheEntryDao.CacheEntryColumns.cacheKey.name + "=ece."
                + EntityCacheDao.EntityCacheColumns.cacheKey.name};
    }

    @NonNull
    @Override
    protected final QueryModifier createDefaultFilter() {
        return new QueryModifier() {
            @NonNull
            @Override
            public SelectQuery apply(@NonNull SelectQuery query) {
                // The super DAO's filter is applied first, then the base join that the "super."
                // columns need.
                return superDao.queryFilter.apply(query).addJoins(new String[]{getBaseJoinClause()});
            }
        };
    }

    @Override
    public final boolean existsById(@NonNull IdPair<BaseId, LinkId> id) {
        // Only the base id is checked. The link id is ignored, so any link for a cached base
        // entity counts as cached.
        return superDao.existsById(id.first);
    }

    @Override
    public final T findById(IdPair<BaseId, LinkId> id) {
        return findByKey(id);
    }

    /**
     * Filter keys belong to the base entity, so they come from the super DAO.
     */
    @Override
    protected final String[] getFilterKeys() {
        return superDao.getFilterKeys();
    }

    @Override
    protected final String getFilterKey() {
        return superDao.getFilterKey();
    }

    /**
     * Favourite state lives on the base entity, so the refresh runs there.
     */
    @Override
    public final int refreshUnfavourites() {
        return superDao.refreshUnfavourites();
    }
}
