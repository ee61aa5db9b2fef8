/*
 * Defines the tracksForPlaylist cache table, whose rows link a track id to a playlist id with the
 * track's rank, rank variation and added time. The base LinkedCacheDao is given the table name,
 * the column list, the id and link columns, and two helpers. fillValues writes a PlaylistTrack
 * into ContentValues, and wrapCursor reads rows back through a PlaylistTrackCursor.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Links tracks to playlists, with the rank of each track in the playlist and the time it was added.
 */
public final class TracksForPlaylistTable extends LinkedCacheDao<Track, PlaylistTrack, String, String> {

    public TracksForPlaylistTable(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "tracksForPlaylist";
    }

    @Override
    public final ObjectCreator<PlaylistTrack> wrapCursor(@NonNull Cursor cursor) {
        return new PlaylistTrackCursor(cursor);
    }

    /**
     * isInsert is passed unchanged to every put helper, and the same five fields are written
     * whether the row is inserted or updated.
     */
    @Override
    final void fillValues(ContentValues contentValues, PlaylistTrack value, boolean isInsert) {
        ContentValuesUtils.putString(contentValues, Columns.idColumn.name, value.id, isInsert);
        ContentValuesUtils.putString(contentValues, Columns.playlistIdColumn.name, value.playlistId, isInsert);
        // Rank and rank variation go in as integers, while the added time goes in as a long to
        // match its INTEGER column.
        ContentValuesUtils.putInteger(contentValues, Columns.trackRankColumn.name, value.trackRank, isInsert);
        ContentValuesUtils.putInteger(contentValues, Columns.rankVariationColumn.name, value.rankVariation, isInsert);
        ContentValuesUtils.putLong(contentValues, Columns.addedTimeColumn.name, value.addedTime, isInsert);
    }

    /**
     * A new list is built on each call, in the same order that fillValues writes the fields.
     */
    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.idColumn);
        columns.add(Columns.playlistIdColumn);
        columns.add(Columns.trackRankColumn);
        columns.add(Columns.rankVariationColumn);
        columns.add(Columns.addedTimeColumn);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return Columns.idColumn;
    }

    @Override
    public final Column getLinkColumn() {
        // Rows for the same track are told apart by playlist id.
        return Columns.playlistIdColumn;
    }

    @Override
    protected final String getLinkId(PlaylistTrack track) {
        // This value fills the link column, so it must be the same playlist id that fillValues
        // writes to PLAYLIST_ID.
        return track.playlistId;
    }

    /**
     * ID and PLAYLIST_ID are each marked not null and unique, while the rank, variation and time
     * columns carry no such marks.
     */
    public interface Columns {
        Column idColumn = new Column("ID", "TEXT").markNotNullAndUnique();
        Column playlistIdColumn = new Column("PLAYLIST_ID", "TEXT").markNotNullAndUnique();
        Column trackRankColumn = new Column("TRACK_RANK", "INTEGER");
        Column rankVariationColumn = new Column("RANK_VARIATION", "INTEGER");
        Column addedTimeColumn = new Column("ADDED_TIME", "INTEGER");
    }
}
