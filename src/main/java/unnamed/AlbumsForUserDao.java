/*
 * Stores, per user, which albums are linked to that user and when each was added, on top of a
 * separate album DAO that holds the album data itself. LinkedCacheDao supplies the queries and
 * keys. Each row is keyed by the pair of the album DAO's id and the user id from getLinkId. Reads
 * join this table to the album table and to the cache entry tables. getOrderBy adds a newest-first
 * ordering on the added time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Links albums to users, with the time each album was added.
 */

public final class AlbumsForUserDao extends LinkedCacheDao<Album, AlbumForUser, String, String> {

    /**
     * Create an empty DAO.
     *
     * @param cacheDatabase database where the table is stored
     * @param superDao DAO storing the albums
     * @param cacheEntryDao cache entries DAO
     */
    public AlbumsForUserDao(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    /**
     * Sorts on the added time of this DAO's own table, which its queries alias as T, so the most
     * recently added album comes first.
     */
    static final String orderBy = "T." + AlbumsForUserColumns.addedTime + " DESC";

    /**
     * The modifier that orders a query by {@link #orderBy}.
     */
    @NonNull
    public final QueryModifier getOrderBy() {
        return new NewestAddedFirstOrder(this);
    }

    @Override
    public ObjectCreator<AlbumForUser> wrapCursor(@NonNull Cursor cursor) {
        return new AlbumForUserCursor(cursor);
    }

    /**
     * isInsert is only forwarded to ContentValuesUtils; LinkedCacheDao.insertEntity calls this
     * with the negation of its isNew flag.
     */
    @Override
    final void fillValues(ContentValues contentValues, AlbumForUser object, boolean isInsert) {
        ContentValuesUtils.putString(contentValues, AlbumsForUserColumns.id.name, object.albumId, isInsert);
        ContentValuesUtils.putLong(contentValues, AlbumsForUserColumns.addedTime.name, object.addedTime, isInsert);
        ContentValuesUtils.putString(contentValues, AlbumsForUserColumns.userId.name, object.userId, isInsert);
    }

    public interface AlbumsForUserColumns {
        /**
         * Holds the album id, which the join in LinkedCacheDao matches against the album table's
         * id column.
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column addedTime = new Column("ADDED_TIME", "INTEGER");
        Column userId = new Column("USER_ID", "TEXT").markNotNullAndUnique();
    }

    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(AlbumsForUserColumns.id);
        columns.add(AlbumsForUserColumns.addedTime);
        columns.add(AlbumsForUserColumns.userId);
        return columns;
    }

    /**
     * Runs from the link cache table's own upgrade, after its base upgrade; cache entries from
     * databases older than version 26 are migrated.
     */
    @Override
    protected final void onUpgradeHook(final LinkCacheDao linkCacheDao, SQLiteDatabase db, int oldVersion) {
        super.onUpgradeHook(linkCacheDao, db, oldVersion);
        if (oldVersion < 26) {
            CacheMigrations.migrateCacheEntries(db, linkCacheDao);
        }
    }

    /**
     * Migrates the rows of this table for databases older than version 26, after the base upgrade
     * has run.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        super.onUpgrade(db, oldVersion);
        if (oldVersion < 26) {
            CacheMigrations.migrateEntities(db, this);
        }
    }

    @Override
    public final Column getLinkColumn() {
        return AlbumsForUserColumns.userId;
    }

    @Override
    public final Column getIdColumn() {
        return AlbumsForUserColumns.id;
    }

    /**
     * The same name is also handed to the link cache table helper created in LinkedCacheDao.
     */
    @Override
    public final String getTableName() {
        return "albumsForUser";
    }

    /**
     * Supplies the second half of the key: if the album DAO gives id "42" for an album linked to
     * user "7", the key is ("42", "7"), stored as targetId "42" and linkTargetId "7".
     */
    @Override
    protected final String getLinkId(AlbumForUser album) {
        return album.userId;
    }
}
