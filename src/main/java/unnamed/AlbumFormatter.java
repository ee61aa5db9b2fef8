/*
 * Stores albums in the "albums" cache table and reads them back. fillValues turns an Album into
 * column values, getExtraColumns lists every column, and wrapCursor reads rows through ItemCursor.
 * Cache keys come from the album REST path pattern and the album id. The favourite flag column is
 * tied to the current user's albums list: getFilterKey builds that list's key, and
 * refreshUnfavourites passes it with the id and flag columns to FavouriteFlagUpdater.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached albums (table "albums"), read back through {@link ItemCursor}. Each column holder is
 * named as ItemCursor reads it; the comment after it names the album field it carries.
 */
public final class AlbumFormatter extends AbstractCacheDao<Album, String> {

    /**
     * Both collaborators are passed unchanged to the base DAO.
     */
    public AlbumFormatter(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "albums";
    }

    @Override
    public final String getCacheKey(Object id) {
        // The key is RestPath.ALBUM's pattern filled with the id by String.format. Any argument
        // the pattern has no placeholder for is ignored.
        return String.format(RestPath.ALBUM.pattern, id);
    }

    @Override
    protected final String getId(Album album) {
        return album.albumId;
    }

    @Override
    public final Column getIdColumn() {
        // The id column is marked not null and unique, so each album id gets at most one row.
        return Columns.id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ObjectCreator<Album> wrapCursor(@NonNull Cursor cursor) {
        return new ItemCursor<>(cursor);
    }

    /**
     * Fills the values of an album. A partial (light) album writes only the fields it has, so the
     * stored ones stay as they are.
     */
    @Override
    final void fillValues(ContentValues values, Album album, boolean readWhole) {
        // Each call takes the SQL name from the holder's name field, not the holder's own name.
        // For example, Columns.type writes the TITLE column with album.title. The value type of
        // each put matches the column's declared type.
        ContentValuesUtils.putString(values, Columns.id.name, album.albumId, readWhole);
        ContentValuesUtils.putString(values, Columns.type.name, album.title, readWhole);
        ContentValuesUtils.putString(values, Columns.title.name, album.upc, readWhole);
        ContentValuesUtils.putString(values, Columns.summary.name, album.link, readWhole);
        ContentValuesUtils.putString(values, Columns.detail.name, album.share, readWhole);
        ContentValuesUtils.putString(values, Columns.link.name, album.cover, readWhole);
        ContentValuesUtils.putString(values, Columns.imageUrl.name, album.genreId, readWhole);
        ContentValuesUtils.putString(values, Columns.thumbnail.name, album.label, readWhole);
        ContentValuesUtils.putInteger(values, Columns.version.name, album.nbTracks, readWhole);
        ContentValuesUtils.putInteger(values, Columns.category.name, album.fans, readWhole);
        ContentValuesUtils.putInteger(values, Columns.count.name, album.rating, readWhole);
        // The release date is written as a long into an INTEGER column.
        ContentValuesUtils.putLong(values, Columns.duration.name, album.releaseDate, readWhole);
        ContentValuesUtils.putString(values, Columns.rating.name, album.recordType, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.score.name, album.available, readWhole);
        ContentValuesUtils.putString(values, Columns.owner.name, album.tracklist, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.source.name, album.explicitLyrics, readWhole);
        ContentValuesUtils.putString(values, Columns.tag.name, album.type, readWhole);
        ContentValuesUtils.putString(values, Columns.url.name, album.md5Image, readWhole);
        ContentValuesUtils.putString(values, Columns.label.name, album.previewMd5, readWhole);
        ContentValuesUtils.putString(values, Columns.description.name, album.artistId, readWhole);
        ContentValuesUtils.putString(values, Columns.icon.name, album.artistName, readWhole);
        ContentValuesUtils.putString(values, Columns.badge.name, album.artistMd5Image, readWhole);
        // durationSec goes into the DURATION column, which Columns holds as timestamp.
        ContentValuesUtils.putLong(values, Columns.timestamp.name, album.durationSec, readWhole);
        ContentValuesUtils.putString(values, Columns.name.name, album.contributors, readWhole);
        ContentValuesUtils.putInteger(values, Columns.secondCount.name, album.albumType, readWhole);
        ContentValuesUtils.putInteger(values, Columns.level.name, album.artistRoleId, readWhole);
        // The favourite flag is only written when it is known
        if (album.favourite != null) {
            // Leaving the key out when the flag is unknown means an update keeps the flag already
            // stored.
            values.put(Columns.flag.name, album.favourite);
        }
    }

    @Override
    public final List<Column> getExtraColumns() {
        // Lists all 27 holders in Columns in declaration order. A column added to Columns and
        // fillValues must also be added here.
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.id);
        columns.add(Columns.type);
        columns.add(Columns.title);
        columns.add(Columns.summary);
        columns.add(Columns.detail);
        columns.add(Columns.link);
        columns.add(Columns.imageUrl);
        columns.add(Columns.thumbnail);
        columns.add(Columns.version);
        columns.add(Columns.category);
        columns.add(Columns.count);
        columns.add(Columns.duration);
        columns.add(Columns.rating);
        columns.add(Columns.score);
        columns.add(Columns.owner);
        columns.add(Columns.source);
        columns.add(Columns.tag);
        columns.add(Columns.url);
        columns.add(Columns.label);
        columns.add(Columns.description);
        columns.add(Columns.icon);
        columns.add(Columns.badge);
        columns.add(Columns.timestamp);
        columns.add(Columns.name);
        columns.add(Columns.secondCount);
        columns.add(Columns.level);
        columns.add(Columns.flag);
        return columns;
    }

    /**
     * The key uses the user id held by databaseHelper at the time of the call, so it changes when
     * that id changes.
     */
    @Override
    protected final String getFilterKey() {
        // The user's albums list decides which albums are favourites
        return String.format(RestPath.USER_ALBUMS.pattern, databaseHelper.getUserId());
    }

    @Override
    public final int refreshUnfavourites() {
        // Passes the user's albums key with the id and flag columns to FavouriteFlagUpdater and
        // returns its int result unchanged.
        return FavouriteFlagUpdater.clearFavouriteFlags(this, getFilterKey(), Columns.id, Columns.flag);
    }

    @Override
    @Nullable
    protected final Column getFavouriteColumn() {
        // The same column that fillValues writes only when the flag is known.
        return Columns.flag;
    }

    public interface Columns {
        /**
         * Marked not null and unique because the album id is the row's identity and the value
         * getId returns.
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique(); // albumId
        Column type = new Column("TITLE", "TEXT"); // title
        Column title = new Column("UPC", "TEXT"); // upc
        Column summary = new Column("LINK", "TEXT"); // link
        Column detail = new Column("SHARE", "TEXT"); // share
        Column link = new Column("COVER", "TEXT"); // cover
        Column imageUrl = new Column("GENRE_ID", "TEXT"); // genreId
        Column thumbnail = new Column("LABEL", "TEXT"); // label
        Column version = new Column("NB_TRACKS", "INTEGER"); // nbTracks
        Column category = new Column("NB_FANS", "INTEGER"); // fans
        Column count = new Column("RATING", "INTEGER"); // rating
        /**
         * Holds the epoch value that fillValues writes with putLong.
         */
        Column duration = new Column("RELEASE_DATE", "INTEGER"); // releaseDate
        Column rating = new Column("RECORD_TYPE", "TEXT"); // recordType
        Column score = new Column("AVAILABLE", "INTEGER"); // available
        Column owner = new Column("TRACKLIST", "TEXT"); // tracklist
        Column source = new Column("EXPLICIT_LYRICS", "INTEGER"); // explicitLyrics
        Column tag = new Column("TYPE", "TEXT"); // type
        Column url = new Column("MD5_IMAGE", "TEXT"); // md5Image
        Column label = new Column("PREVIEW_MD5", "TEXT"); // previewMd5
        Column description = new Column("ARTIST_ID", "TEXT"); // artistId
        Column icon = new Column("ARTIST_NAME", "TEXT"); // artistName
        Column badge = new Column("ARTIST_MD5_IMAGE", "TEXT"); // artistMd5Image
        Column timestamp = new Column("DURATION", "INTEGER"); // durationSec
        Column name = new Column("CONTRIBUTORS", "TEXT"); // contributors
        Column secondCount = new Column("ALBUM_TYPE", "INTEGER"); // albumType
        Column level = new Column("ARTIST_ROLE_ID", "INTEGER"); // artistRoleId
        /**
         * Built by ArtistDao's favourite-column factory, not declared here like the other columns.
         */
        Column flag = ArtistDao.ArtistColumns.createFavouriteColumn();
    }
}
