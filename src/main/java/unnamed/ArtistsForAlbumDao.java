/*
 * Links artists to albums and records each artist's role, on top of a separate artist DAO that
 * stores the artist data. Through LinkedCacheDao, each row is keyed by the base id from that DAO
 * and the album id returned by getLinkId. Queries join this table with the artist table and with
 * the cache entry tables.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ArtistsForAlbumDao extends LinkedCacheDao {

    public ArtistsForAlbumDao(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    @Override
    public final ObjectCreator<ArtistForAlbum> wrapCursor(@NonNull Cursor cursor) {
        return new ArtistForAlbumCursor<>(cursor);
    }

    @Override
    public final String getTableName() {
        return "artistsForAlbum";
    }

    @Override
    final void fillValues(ContentValues contentValues, Object object, boolean isInsert) {
        // The cast means only ArtistForAlbum values may be passed here.
        ArtistForAlbum value = (ArtistForAlbum) object;
        ContentValuesUtils.put(contentValues, ArtistsForAlbumColumns.id.name, value.id, isInsert);
        ContentValuesUtils.put(contentValues, ArtistsForAlbumColumns.role.name, value.role, isInsert);
        ContentValuesUtils.put(contentValues, ArtistsForAlbumColumns.albumId.name, value.albumId, isInsert);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        super.onUpgrade(db, oldVersion);
        // Entity rows from databases older than version 26 are migrated after the base upgrade;
        // onUpgradeHook below does the same for the link cache table.
        if (oldVersion < 26) {
            CacheMigrations.migrateEntities(db, this);
        }
    }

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
        columns.add(ArtistsForAlbumColumns.id);
        columns.add(ArtistsForAlbumColumns.role);
        columns.add(ArtistsForAlbumColumns.albumId);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return ArtistsForAlbumColumns.id;
    }

    /**
     * Second half of the key: an artist with base id "3" on album "42" is keyed ("3", "42").
     */
    @Override
    protected final Object getLinkId(Object object) {
        return ((ArtistForAlbum) object).albumId;
    }

    /**
     * The join in LinkedCacheDao matches this column against the link target id of the cache
     * entries.
     */
    @Override
    public final Column getLinkColumn() {
        return ArtistsForAlbumColumns.albumId;
    }

    public interface ArtistsForAlbumColumns {
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column role = new Column("ROLE", "TEXT");
        Column albumId = new Column("ALBUM_ID", "TEXT").markNotNullAndUnique();
    }
}
