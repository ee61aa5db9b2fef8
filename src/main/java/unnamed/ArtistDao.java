/*
 * Caches artists in the artists table, with one column per artist field plus a favourite flag.
 * fillValues and getExtraColumns map fields to columns, wrapCursor reads rows back, and
 * getIndexColumns asks for an index on the name. The filter key is the current user's artist list
 * path. refreshUnfavourites passes that key, the id column and the favourite column to
 * FavouriteFlagUpdater to clear favourite flags. Depending on the old version, upgrades either
 * rebuild the table or run ArtistMigrations.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ArtistDao extends AbstractCacheDao {

    public ArtistDao(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final ObjectCreator<Artist> wrapCursor(@NonNull Cursor cursor) {
        return new ArtistCursor<>(cursor);
    }

    @Override
    protected final Object getId(Object object) {
        return ((Artist) object).id;
    }

    @Override
    public final String getTableName() {
        return "artists";
    }

    @Override
    final void fillValues(ContentValues contentValues, Object object, boolean isInsert) {
        // The cast means only Artist values may be passed here.
        Artist value = (Artist) object;
        ContentValuesUtils.put(contentValues, ArtistColumns.id.name, value.id, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.name.name, value.name, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.link.name, value.link, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.share.name, value.share, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.picture.name, value.picture, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.radio.name, value.radio, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.tracklist.name, value.tracklist, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.nbFans.name, value.nbFans, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.nbAlbums.name, value.nbAlbums, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.type.name, value.type, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.md5Image.name, value.md5Image, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.bioPreview.name, value.bioPreview, isInsert);
        ContentValuesUtils.put(contentValues, ArtistColumns.bioUrl.name, value.bioUrl, isInsert);
        // The favourite flag is only written when it is known
        if (value.favourite != null) {
            // When favourite is null the key stays out of the ContentValues, so this write leaves
            // IS_FAVOURITE unset; isFavourite() is only called once favourite is known to be
            // non-null.
            contentValues.put(ArtistColumns.isFavourite.name, Boolean.valueOf(value.isFavourite()));
        }
    }

    /**
     * There are three ranges. Below 2, e.g. 1, the table is dropped and recreated empty. From 2 to
     * 29, e.g. 15, the rows are kept and ArtistMigrations updates them. At 30 or later, only the
     * base upgrade runs.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        super.onUpgrade(db, oldVersion);
        if (oldVersion < 2) {
            onDrop(db);
            onCreate(db);
        } else if (oldVersion < 30) {
            ArtistMigrations.migrate(db, this);
        }
    }

    /**
     * The entity is formatted into the artist path pattern to form its cache key.
     */
    @Override
    public final String getCacheKey(Object entity) {
        return String.format(RestPath.ARTIST.pattern, entity);
    }

    /**
     * Returns a new list on each call, with the favourite column last.
     */
    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(ArtistColumns.id);
        columns.add(ArtistColumns.name);
        columns.add(ArtistColumns.link);
        columns.add(ArtistColumns.share);
        columns.add(ArtistColumns.picture);
        columns.add(ArtistColumns.radio);
        columns.add(ArtistColumns.tracklist);
        columns.add(ArtistColumns.nbFans);
        columns.add(ArtistColumns.nbAlbums);
        columns.add(ArtistColumns.type);
        columns.add(ArtistColumns.md5Image);
        columns.add(ArtistColumns.bioPreview);
        columns.add(ArtistColumns.bioUrl);
        columns.add(ArtistColumns.isFavourite);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return ArtistColumns.id;
    }

    /**
     * Built from the current user id, so each user's artist list has its own key;
     * refreshUnfavourites passes it on.
     */
    @Override
    protected final String getFilterKey() {
        return String.format(RestPath.USER_ARTISTS.pattern, databaseHelper.getUserId());
    }

    /**
     * Asks for an index on NAME only; the annotation allows null, but this override always returns
     * the one-element array.
     */
    @Override
    @Nullable
    protected final String[] getIndexColumns() {
        return new String[]{ArtistColumns.name.name};
    }

    /**
     * Linked DAOs whose super DAO is this one reach this method through
     * LinkedCacheDao.refreshUnfavourites.
     */
    @Override
    public final int refreshUnfavourites() {
        return FavouriteFlagUpdater.clearFavouriteFlags(this, getFilterKey(), ArtistColumns.id, ArtistColumns.isFavourite);
    }

    @Override
    @Nullable
    protected final Column getFavouriteColumn() {
        return ArtistColumns.isFavourite;
    }

    public interface ArtistColumns {
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column name = new Column("NAME", "TEXT");
        Column link = new Column("LINK", "TEXT");
        Column share = new Column("SHARE", "TEXT");
        Column picture = new Column("PICTURE", "TEXT");
        Column radio = new Column("RADIO", "INTEGER");
        Column tracklist = new Column("TRACKLIST", "TEXT");
        Column nbFans = new Column("NB_FANS", "INTEGER");
        Column nbAlbums = new Column("NB_ALBUMS", "INTEGER");
        Column type = new Column("TYPE", "TEXT");
        Column md5Image = new Column("MD5_IMAGE", "TEXT");
        Column bioPreview = new Column("BIO_PREVIEW", "TEXT");
        Column bioUrl = new Column("BIO_URL", "TEXT");
        /**
         * Built by createFavouriteColumn, so unlike the plain columns above it is marked not null
         * and has extra set to "0".
         */
        Column isFavourite = createFavouriteColumn();

        static Column createFavouriteColumn() {
            Column column = new Column("IS_FAVOURITE", "INTEGER");
            column.notNull = true;
            column.extra = "0";
            return column;
        }
    }
}
