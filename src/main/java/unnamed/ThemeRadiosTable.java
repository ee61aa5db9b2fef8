/*
 * Maps theme radios to rows of the "themeRadios" cache table for the base cache DAO. It supplies
 * the table name, the id column, the per-radio cache key, the column list and the row values. Rows
 * are read back through ThemeRadioCursor. The favourite flags are tied to the cache key of the
 * current user's radios list, which refreshUnfavourites passes on to FavouriteFlagUpdater.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached theme radios (table "themeRadios"), read back through {@link ThemeRadioCursor}.
 */
public final class ThemeRadiosTable extends AbstractCacheDao<ThemeRadio, String> {

    /** Separator of the stored tags, as {@link ThemeRadioCursor#getTags()} splits them. */
    private static final String TAG_SEPARATOR = "\u241D";

    public ThemeRadiosTable(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "themeRadios";
    }

    @Override
    public final String getCacheKey(Object id) {
        // The id is formatted into the RADIO path pattern, so each radio id gets its own cache
        // key.
        return String.format(RestPath.RADIO.pattern, id);
    }

    @Override
    protected final String getId(ThemeRadio radio) {
        return radio.mId;
    }

    @Override
    public final Column getIdColumn() {
        return Columns.id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ObjectCreator<ThemeRadio> wrapCursor(@NonNull Cursor cursor) {
        return new ThemeRadioCursor<>(cursor);
    }

    @Override
    final void fillValues(ContentValues values, ThemeRadio radio, boolean readWhole) {
        ContentValuesUtils.putString(values, Columns.id.name, radio.mId, readWhole);
        ContentValuesUtils.putString(values, Columns.name.name, radio.mName, readWhole);
        ContentValuesUtils.putString(values, Columns.md5Image.name, radio.mMd5Image, readWhole);
        // The tag list goes into one text column, joined with TAG_SEPARATOR, so tags "a" and "b"
        // are stored as "a", the separator, then "b". A null list stays null.
        ContentValuesUtils.putString(values, Columns.tags.name,
                radio.mTags == null ? null : TextUtils.join(TAG_SEPARATOR, radio.mTags), readWhole);
        ContentValuesUtils.putInteger(values, Columns.globalRank.name, radio.mGlobalRank, readWhole);
        // The favourite flag is only written when it is known
        if (radio.mFavourite != null) {
            values.put(Columns.isFavourite.name, radio.mFavourite);
        }
    }

    @Override
    public final List<Column> getExtraColumns() {
        // This list must name every column that fillValues writes, so a new field needs an entry
        // in both places.
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.id);
        columns.add(Columns.name);
        columns.add(Columns.md5Image);
        columns.add(Columns.tags);
        columns.add(Columns.globalRank);
        columns.add(Columns.isFavourite);
        return columns;
    }

    @Override
    protected final String getFilterKey() {
        // The user's radios list decides which radios are favourites
        return String.format(RestPath.USER_RADIOS.pattern, databaseHelper.getUserId());
    }

    @Override
    public final int refreshUnfavourites() {
        // Passes the user's radios-list key from getFilterKey, along with the id and favourite
        // columns, to FavouriteFlagUpdater, and returns its count.
        return FavouriteFlagUpdater.clearFavouriteFlags(this, getFilterKey(), Columns.id, Columns.isFavourite);
    }

    @Override
    @Nullable
    protected final Column getFavouriteColumn() {
        return Columns.isFavourite;
    }

    public interface Columns {
        /**
         * Not null and unique, because getIdColumn returns this column as the key of each row.
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column name = new Column("NAME", "TEXT");
        Column md5Image = new Column("MD5_IMAGE", "TEXT");
        Column tags = new Column("TAGS", "TEXT");
        Column globalRank = new Column("GLOBAL_RANK", "INTEGER");
        /**
         * The artists DAO builds this column, so both tables declare the favourite column in the
         * same way.
         */
        Column isFavourite = ArtistDao.ArtistColumns.createFavouriteColumn();
    }
}
