/*
 * Reads playlist-track rows from an Android Cursor. The base class resolves the shared track
 * columns and this class adds four playlist columns. Creation and refill both go through
 * fillPlaylistTrack, so a new PlaylistTrack and a recycled one get identical values. Getters read
 * whatever row the cursor currently points at, so callers position the cursor before reading or
 * filling.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaylistTrackCursor
        extends TrackCursor<PlaylistTrack>
        implements PlaylistTrackExtras {

    private int addedTimeColumn;
    private int rankVariationColumn;
    private int trackRankColumn;
    private int playlistIdColumn;

    public PlaylistTrackCursor(@NonNull Cursor cursor) {
        super(cursor);

        // Indices are looked up once against this cursor's columns, so these getters match only
        // this cursor's projection.
        addedTimeColumn = cursor.getColumnIndex(TracksForPlaylistTable.Columns.addedTimeColumn.name);
        rankVariationColumn = cursor.getColumnIndex(TracksForPlaylistTable.Columns.rankVariationColumn.name);
        trackRankColumn = cursor.getColumnIndex(TracksForPlaylistTable.Columns.trackRankColumn.name);
        playlistIdColumn = cursor.getColumnIndex(TracksForPlaylistTable.Columns.playlistIdColumn.name);
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return CursorUtils.getLongOrNull(cursor, addedTimeColumn);
    }

    @Nullable
    @Override
    public final Integer getRankVariation() {
        return CursorUtils.getIntOrNull(cursor, rankVariationColumn);
    }

    @Nullable
    @Override
    public final Integer getTrackRank() {
        return CursorUtils.getIntOrNull(cursor, trackRankColumn);
    }

    @NonNull
    private PlaylistTrack createPlaylistTrack() {
        final PlaylistTrack track = new PlaylistTrack();
        fillPlaylistTrack(track);
        return track;
    }

    /**
     * The base fields must be filled through super.fillItem explicitly. Calling the overridden
     * fillItem here would route back into this method and recurse without end.
     */
    private void fillPlaylistTrack(@NonNull PlaylistTrack track) {
        super.fillItem(track);

        track.addedTime = getAddedTime();
        track.rankVariation = getRankVariation();
        track.trackRank = getTrackRank();
        track.playlistId = getPlaylistId();
    }

    /**
     * This getter is not part of PlaylistTrackExtras, so the wrapper class does not forward it.
     */
    @Nullable
    public final String getPlaylistId() {
        return CursorUtils.getString(cursor, playlistIdColumn);
    }

    /**
     * Gives the same result as createItem: a new PlaylistTrack filled from the current row.
     */
    @NonNull
    @Override
    public final Object create() {
        return createPlaylistTrack();
    }

    @Override
    public final void fillItem(@NonNull PlaylistTrack recycleInstance) {
        fillPlaylistTrack(recycleInstance);
    }

    @NonNull
    @Override
    public final PlaylistTrack createItem() {
        return createPlaylistTrack();
    }
}
