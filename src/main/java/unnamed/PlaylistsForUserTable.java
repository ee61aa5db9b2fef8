/*
 * Stores which user has which playlist, and when it was added, as rows of the playlistsForUser
 * cache table. Its overrides give the LinkedCacheDao base the table name, the column list, a
 * cursor wrapper for reading rows and fillValues for writing a PlaylistForUser into ContentValues.
 * getLinkColumn and getLinkId pair each row with its user id, and the nested query modifier sorts
 * one user's rows by added time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Links playlists to users, with the time each playlist was added.
 */
public final class PlaylistsForUserTable extends LinkedCacheDao<Playlist, PlaylistForUser, String, String> {

    /**
     * Both DAOs go straight to the LinkedCacheDao constructor; this class holds no fields of its
     * own.
     */
    public PlaylistsForUserTable(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "playlistsForUser";
    }

    @Override
    public final ObjectCreator<PlaylistForUser> wrapCursor(@NonNull Cursor cursor) {
        return new PlaylistForUserCursor(cursor);
    }

    /**
     * Writes the three columns that getExtraColumns lists, each with the same isInsert flag, so a
     * column added to PlaylistsForUserColumns has to be added both here and there.
     */
    @Override
    final void fillValues(ContentValues contentValues, PlaylistForUser value, boolean isInsert) {
        ContentValuesUtils.putString(contentValues, PlaylistsForUserColumns.idColumn.name, value.id, isInsert);
        ContentValuesUtils.putLong(contentValues, PlaylistsForUserColumns.addedTimeColumn.name, value.addedTime, isInsert);
        ContentValuesUtils.putString(contentValues, PlaylistsForUserColumns.userIdColumn.name, value.userId, isInsert);
    }

    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(PlaylistsForUserColumns.idColumn);
        columns.add(PlaylistsForUserColumns.addedTimeColumn);
        columns.add(PlaylistsForUserColumns.userIdColumn);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return PlaylistsForUserColumns.idColumn;
    }

    @Override
    public final Column getLinkColumn() {
        // Rows for the same playlist are told apart by user id.
        return PlaylistsForUserColumns.userIdColumn;
    }

    /**
     * Reads userId, the field that fillValues stores in USER_ID, so the id handed to the base
     * matches the column getLinkColumn names.
     */
    @Override
    protected final String getLinkId(PlaylistForUser playlist) {
        return playlist.userId;
    }

    /**
     * Orders the playlists of one user by the time they were added, newest first (as
     * AlbumsForUserDao orders a user's albums).
     */
    public final class SingleUserFlagger implements QueryModifier {
        @NonNull
        @Override
        public final SelectQuery apply(@NonNull SelectQuery query) {
            // The column is qualified with the alias T, so this modifier only fits queries that
            // name this table T.
            return query.orderBy("T." + PlaylistsForUserColumns.addedTimeColumn.name + " DESC");
        }
    }

    public interface PlaylistsForUserColumns {
        Column idColumn = new Column("ID", "TEXT").markNotNullAndUnique();
        Column addedTimeColumn = new Column("ADDED_TIME", "INTEGER");
        Column userIdColumn = new Column("USER_ID", "TEXT").markNotNullAndUnique();
    }
}
