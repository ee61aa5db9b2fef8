package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Links theme radios to users (table "themeRadiosForUser"), with the user's rank and discovery level of each.
 */
public final class ThemeRadiosQueryTable extends LinkedCacheDao<ThemeRadio, ThemeRadioForUser, String, String> {

    public ThemeRadiosQueryTable(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "themeRadiosForUser";
    }

    @Override
    public final ObjectCreator<ThemeRadioForUser> wrapCursor(@NonNull Cursor cursor) {
        return new ThemeRadioForUserCursor(cursor);
    }

    @Override
    final void fillValues(ContentValues contentValues, ThemeRadioForUser value, boolean isInsert) {
        ContentValuesUtils.putString(contentValues, Columns.id.name, value.mId, isInsert);
        ContentValuesUtils.putLong(contentValues, Columns.addedTime.name, value.mAddedTime, isInsert);
        ContentValuesUtils.putInteger(contentValues, Columns.userRank.name, value.mUserRank, isInsert);
        ContentValuesUtils.putString(contentValues, Columns.discoveryLevel.name, value.mDiscoveryLevel, isInsert);
        ContentValuesUtils.putString(contentValues, Columns.userId.name, value.mUserId, isInsert);
    }

    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.id);
        columns.add(Columns.addedTime);
        columns.add(Columns.userRank);
        columns.add(Columns.discoveryLevel);
        columns.add(Columns.userId);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return Columns.id;
    }

    @Override
    public final Column getLinkColumn() {
        // Rows for the same radio are told apart by user id.
        return Columns.userId;
    }

    /**
     * The radios cached under the given key, as a radio list whose genre reader shares the same
     * cursor: one row per radio and genre, the genres a radio's GENRES stored under
     * "&lt;key&gt;/&lt;radio id&gt;/genre" (RadioPlaylistConverter), in columns prefixed "GENRE_"; a
     * radio without genres has one row with none. cacheMode is the mode the caller reads with; 1
     * (the only one used) reads the entries of the key.
     */
    @NonNull
    public final ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor> queryThemeRadios(
            @NonNull String cacheKey, long timeout, int cacheMode) {
        Cursor cursor = queryEntries(cacheKey, timeout, query -> {
            for (Column column : new Column[]{GenreDao.GenreColumns.id, GenreDao.GenreColumns.name, GenreDao.GenreColumns.picture,
                    GenreDao.GenreColumns.payload, GenreDao.GenreColumns.status}) {
                query.columns.add("g." + column.name + " AS " + GENRE_PREFIX + column.name);
            }
            return query.addJoins("LEFT JOIN genresCache gece ON gece." + EntityCacheDao.EntityCacheColumns.cacheKey.name
                            + "=ce." + CacheEntryDao.CacheEntryColumns.cacheKey.name + " || '/' || T." + Columns.id.name + " || '/genre'",
                    "LEFT JOIN genres g ON g." + GenreDao.GenreColumns.id.name + "=gece." + EntityCacheDao.EntityCacheColumns.targetId.name);
        });
        return new ThemeRadioCursorList<>(new ThemeRadioForUserCursor(cursor), new GenreCursorMapper(cursor, GENRE_PREFIX), cursor);
    }

    private static final String GENRE_PREFIX = "GENRE_";

    @Override
    protected final String getLinkId(ThemeRadioForUser radio) {
        return radio.mUserId;
    }

    public interface Columns {
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column addedTime = new Column("ADDED_TIME", "INTEGER");
        Column userRank = new Column("USER_RANK", "INTEGER");
        Column discoveryLevel = new Column("DISCOVERY_LEVEL", "TEXT");
        Column userId = new Column("USER_ID", "TEXT").markNotNullAndUnique();
    }
}
