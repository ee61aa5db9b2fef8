/*
 * Links artists to users, with the time each was added, on top of a separate artist DAO that holds
 * the artist data. Through LinkedCacheDao, each row is keyed by the base id from that DAO and the
 * user id from getLinkId. Reads join this table with the artist table and the cache entry tables.
 * Both upgrade paths migrate data from databases older than version 26: onUpgrade handles the rows
 * here and onUpgradeHook handles the link cache table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ArtistsForUserDao extends LinkedCacheDao {

    public ArtistsForUserDao(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    @Override
    public final ObjectCreator<ArtistForUser> wrapCursor(@NonNull Cursor cursor) {
        return new ArtistForUserCursor(cursor);
    }

    @Override
    public final String getTableName() {
        return "artistsForUser";
    }

    @Override
    final void fillValues(ContentValues contentValues, Object object, boolean isInsert) {
        // The cast means only ArtistForUser values may be passed here.
        ArtistForUser value = (ArtistForUser) object;
        ContentValuesUtils.put(contentValues, ArtistsForUserColumns.id.name, value.id, isInsert);
        ContentValuesUtils.put(contentValues, ArtistsForUserColumns.addedTime.name, value.addedTime, isInsert);
        ContentValuesUtils.put(contentValues, ArtistsForUserColumns.userId.name, value.userId, isInsert);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        super.onUpgrade(db, oldVersion);
        if (oldVersion < 26) {
            CacheMigrations.migrateEntities(db, this);
        }
    }

    /**
     * Called from the link cache table's own upgrade, so it runs separately from onUpgrade above.
     */
    @Override
    protected final void onUpgradeHook(LinkCacheDao linkCacheDao, SQLiteDatabase db, int oldVersion) {
        super.onUpgradeHook(linkCacheDao, db, oldVersion);
        if (oldVersion < 26) {
            CacheMigrations.migrateCacheEntries(db, linkCacheDao);
        }
    }

    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(ArtistsForUserColumns.id);
        columns.add(ArtistsForUserColumns.addedTime);
        columns.add(ArtistsForUserColumns.userId);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return ArtistsForUserColumns.id;
    }

    /**
     * Second half of the key: an artist with base id "3" linked to user "7" is keyed ("3", "7"),
     * stored as targetId "3" and linkTargetId "7".
     */
    @Override
    protected final Object getLinkId(Object object) {
        return ((ArtistForUser) object).userId;
    }

    @Override
    public final Column getLinkColumn() {
        return ArtistsForUserColumns.userId;
    }

    public interface ArtistsForUserColumns {
        /**
         * The join in LinkedCacheDao matches ID against the artist table's id column and USER_ID
         * against the link target id of cache entries.
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column addedTime = new Column("ADDED_TIME", "INTEGER");
        Column userId = new Column("USER_ID", "TEXT").markNotNullAndUnique();
    }
}
