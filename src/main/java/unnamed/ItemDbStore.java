/*
 * Maps Playlist objects to rows of the playlists cache table for the generic AbstractCacheDao. It
 * supplies the table name, id column, cache key and column list, turns a playlist into
 * ContentValues, and reads rows back through PlaylistCursor. fillValues writes the columns that
 * getExtraColumns declares, except favourite, which it writes only when that value is set. Two
 * queries of its own count a creator's playlists and find a playlist's position in rowid order,
 * and both close their cursor in a finally block.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached playlists (table "playlists"), read back through {@link PlaylistCursor}.
 */
public final class ItemDbStore extends AbstractCacheDao<Playlist, String> {

    /**
     * Both collaborators go straight to AbstractCacheDao; this class adds no state of its own.
     */
    public ItemDbStore(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        // countForUser and indexOf build their SELECT from this name through getTableName().
        return "playlists";
    }

    @Override
    public final String getCacheKey(Object id) {
        // The key is the playlist REST path pattern with the id formatted into it; id is an
        // Object, so String.format renders whatever type it is given.
        return String.format(RestPath.PLAYLIST.pattern, id);
    }

    @Override
    protected final String getId(Playlist playlist) {
        // The same value fillValues writes into Columns.id, the unique key of the row.
        return playlist.id;
    }

    @Override
    public final Column getIdColumn() {
        return Columns.id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ObjectCreator<Playlist> wrapCursor(@NonNull Cursor cursor) {
        // Wraps the query cursor in a PlaylistCursor, which reads each row back into a Playlist.
        return new PlaylistCursor<>(cursor);
    }

    /**
     * Fills the values of a playlist. A partial (light) playlist writes only the fields it has,
     * so the stored ones stay as they are.
     */
    @Override
    final void fillValues(ContentValues values, Playlist playlist, boolean readWhole) {
        // Fields are written in the order of Columns. Booleans go into INTEGER columns, and
        // creationDate and lastUpdateTime are stored as long values.
        ContentValuesUtils.putString(values, Columns.id.name, playlist.id, readWhole);
        ContentValuesUtils.putString(values, Columns.title.name, playlist.title, readWhole);
        ContentValuesUtils.putString(values, Columns.description.name, playlist.description, readWhole);
        ContentValuesUtils.putLong(values, Columns.durationSec.name, playlist.durationSec, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.isPublic.name, playlist.isPublic, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.isLoved.name, playlist.isLoved, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.isCollaborative.name, playlist.isCollaborative, readWhole);
        ContentValuesUtils.putInteger(values, Columns.rating.name, playlist.rating, readWhole);
        ContentValuesUtils.putLong(values, Columns.fans.name, playlist.fans, readWhole);
        ContentValuesUtils.putString(values, Columns.link.name, playlist.link, readWhole);
        ContentValuesUtils.putString(values, Columns.share.name, playlist.share, readWhole);
        ContentValuesUtils.putString(values, Columns.picture.name, playlist.picture, readWhole);
        ContentValuesUtils.putString(values, Columns.tracklist.name, playlist.tracklist, readWhole);
        ContentValuesUtils.putString(values, Columns.creatorId.name, playlist.creatorId, readWhole);
        ContentValuesUtils.putString(values, Columns.creatorName.name, playlist.creatorName, readWhole);
        ContentValuesUtils.putString(values, Columns.creatorMd5Image.name, playlist.creatorMd5Image, readWhole);
        ContentValuesUtils.putString(values, Columns.checksum.name, playlist.checksum, readWhole);
        ContentValuesUtils.putString(values, Columns.md5Image.name, playlist.md5Image, readWhole);
        ContentValuesUtils.putString(values, Columns.md5ImageType.name, playlist.md5ImageType, readWhole);
        ContentValuesUtils.putInteger(values, Columns.nbTracks.name, playlist.nbTracks, readWhole);
        ContentValuesUtils.putString(values, Columns.type.name, playlist.type, readWhole);
        ContentValuesUtils.putString(values, Columns.previewMd5.name, playlist.previewMd5, readWhole);
        ContentValuesUtils.putLong(values, Columns.creationDate.name, playlist.creationDate, readWhole);
        ContentValuesUtils.putLong(values, Columns.lastUpdateTime.name, playlist.lastUpdateTime, readWhole);
        ContentValuesUtils.putInteger(values, Columns.unseenTrackCount.name, playlist.unseenTrackCount, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.topChart.name, playlist.topChart, readWhole);
        // The favourite flag is only written when it is known
        if (playlist.favourite != null) {
            // Unlike the fields above, this value does not go through ContentValuesUtils and
            // ignores readWhole.
            values.put(Columns.favourite.name, playlist.favourite);
        }
    }

    @Override
    public final List<Column> getExtraColumns() {
        // Builds a new list on each call, with every Columns entry in declaration order, favourite
        // included. A new column needs an entry both here and in fillValues.
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.id);
        columns.add(Columns.title);
        columns.add(Columns.description);
        columns.add(Columns.durationSec);
        columns.add(Columns.isPublic);
        columns.add(Columns.isLoved);
        columns.add(Columns.isCollaborative);
        columns.add(Columns.rating);
        columns.add(Columns.fans);
        columns.add(Columns.link);
        columns.add(Columns.share);
        columns.add(Columns.picture);
        columns.add(Columns.tracklist);
        columns.add(Columns.creatorId);
        columns.add(Columns.creatorName);
        columns.add(Columns.creatorMd5Image);
        columns.add(Columns.checksum);
        columns.add(Columns.md5Image);
        columns.add(Columns.md5ImageType);
        columns.add(Columns.nbTracks);
        columns.add(Columns.type);
        columns.add(Columns.previewMd5);
        columns.add(Columns.creationDate);
        columns.add(Columns.lastUpdateTime);
        columns.add(Columns.unseenTrackCount);
        columns.add(Columns.topChart);
        columns.add(Columns.favourite);
        return columns;
    }

    @Override
    @Nullable
    protected final Column getFavouriteColumn() {
        // The same column that ArtistDao builds and that getExtraColumns lists.
        return Columns.favourite;
    }

    /** Number of cached playlists created by the given user. */
    public final int countForUser(@Nullable String userId) {
        Cursor cursor = null;
        try {
            // userId is bound to the ? placeholder, not joined into the SQL text.
            cursor = SelectQuery.fromTable(getTableName(), new String[]{"count(T." + Columns.id.name + ")"})
                    .setWhere("T." + Columns.creatorId.name + "=?", userId)
                    .query(databaseHelper.queryRunner);
            // A count query yields one row; if the cursor has none, 0 is returned.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Runs on the return path and on the exception path, so the cursor is closed either
            // way.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * The position of the row with the given id among the cached playlists (in insertion order),
     * or -1 when no row has this id.
     */
    public final int indexOf(@Nullable String id) {
        Cursor cursor = null;
        try {
            // Only the id column is read, ordered by SQLite rowid. The scan goes row by row until
            // a match, so its cost grows with the number of cached playlists.
            cursor = SelectQuery.fromTable(getTableName(), new String[]{"T." + Columns.id.name})
                    .orderBy("T.rowid")
                    .query(databaseHelper.queryRunner);
            while (cursor.moveToNext()) {
                // A null id never matches, so it returns -1 after the full scan. With ids "a",
                // "b", "c" in rowid order, indexOf("c") returns the zero-based position 2.
                if (id != null && id.equals(cursor.getString(0))) {
                    return cursor.getPosition();
                }
            }
            return -1;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public interface Columns {
        /**
         * Marked not null and unique, so the table holds at most one row per playlist id.
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        Column title = new Column("TITLE", "TEXT");
        Column description = new Column("DESCRIPTION", "TEXT");
        Column durationSec = new Column("DURATION", "INTEGER");
        /**
         * Boolean flags such as this one are stored in INTEGER columns, because SQLite has no
         * boolean type.
         */
        Column isPublic = new Column("IS_PUBLIC", "INTEGER");
        Column isLoved = new Column("IS_LOVED_TRACK", "INTEGER");
        Column isCollaborative = new Column("COLLABORATIVE", "INTEGER");
        Column rating = new Column("RATING", "INTEGER");
        Column fans = new Column("NB_FANS", "INTEGER");
        Column link = new Column("LINK", "TEXT");
        Column share = new Column("SHARE", "TEXT");
        Column picture = new Column("PICTURE", "TEXT");
        Column tracklist = new Column("TRACKLIST", "TEXT");
        Column creatorId = new Column("CREATOR_ID", "TEXT");
        Column creatorName = new Column("CREATOR_NAME", "TEXT");
        Column creatorMd5Image = new Column("CREATOR_MD5_IMAGE", "TEXT");
        Column checksum = new Column("CHECKSUM", "TEXT");
        Column md5Image = new Column("MD5_IMAGE", "TEXT");
        Column md5ImageType = new Column("MD5_IMAGE_TYPE", "TEXT");
        Column nbTracks = new Column("NB_TRACKS", "INTEGER");
        Column type = new Column("TYPE", "TEXT");
        Column previewMd5 = new Column("PREVIEW_MD5", "TEXT");
        /**
         * Dates are kept as numbers in INTEGER columns, and fillValues writes them with putLong.
         */
        Column creationDate = new Column("CREATION_DATE", "INTEGER");
        Column lastUpdateTime = new Column("LAST_UPDATE", "INTEGER");
        Column unseenTrackCount = new Column("UNSEEN_TRACK_COUNT", "INTEGER");
        Column topChart = new Column("TOP_CHART", "INTEGER");
        /**
         * Built by ArtistDao rather than declared here, so its name and type are those of the
         * shared favourite column.
         */
        Column favourite = ArtistDao.ArtistColumns.createFavouriteColumn();
    }
}
