/*
 * Turns rows of an Android Cursor into Track objects. The constructor resolves every column index
 * once by name from AlbumSource.Columns. Each getter then reads its column from the cursor's
 * current row through CursorUtils, and fillItem copies those reads into a Track's public fields.
 * Subclasses add their own columns, call super.fillItem before setting their extra fields, and
 * override createItem so that a new instance has the right subtype. Nothing is cached per row, so
 * moving the cursor changes what every getter returns.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * T is the Track subtype this reader builds. The base createItem only builds a plain Track, so
 * subclasses with a narrower T override it.
 */
public class TrackCursor<T extends Track> implements ObjectCreator, TrackData {

    /**
     * Package-private and shared with subclasses, which read their own extra columns from it. It
     * is stored as given, so closing or moving this cursor elsewhere changes every later read.
     */
    @NonNull
    Cursor cursor;
    /**
     * Each index field here is private, set once in the constructor and never reassigned.
     * Subclasses resolve their own columns separately.
     */
    private int nameColumn;
    private int artistNameColumn;
    private int sortNameColumn;
    private int urlColumn;
    private int coverUrlColumn;
    private int durationColumn;
    private int trackCountColumn;
    private int itemRankColumn;
    private int rankColumn;
    private int trackNumberColumn;
    private int explicitColumn;
    private int lyricsUrlColumn;
    private int sourceColumn;
    private int albumNameColumn;
    private int artistIdColumn;
    private int genreColumn;
    private int discNumberColumn;
    private int albumArtistColumn;
    private int albumIdColumn;
    private int sizeColumn;
    private int downloadedColumn;
    private int ownerColumn;
    /**
     * Distinct from the private field of the same name in PlaylistTrackCursor, which is resolved
     * from a TracksForPlaylistTable column name instead.
     */
    private int playlistIdColumn;
    private int albumArtistIdColumn;
    private int updatedColumn;
    private int yearColumn;
    private int playCountColumn;
    private int commentColumn;
    private int subtitleColumn;
    private int bpmColumn;
    private int copyrightColumn;
    private int bitrateColumn;
    private int sampleRateColumn;
    private int publisherColumn;
    private int labelColumn;
    private int modifiedColumn;
    private int createdColumn;
    private int dateAddedColumn;
    private int ratingColumn;
    private int lastPlayedColumn;
    private int lastModifiedColumn;

    /**
     * Every name comes from AlbumSource.Columns. Each lookup is independent of the others, so
     * their order carries no meaning.
     */
    public TrackCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;

        // Column indices are resolved once; a missing column yields -1.
        nameColumn = cursor.getColumnIndex(AlbumSource.Columns.nameColumn.name);
        artistNameColumn = cursor.getColumnIndex(AlbumSource.Columns.artistNameColumn.name);
        sortNameColumn = cursor.getColumnIndex(AlbumSource.Columns.sortNameColumn.name);
        artistIdColumn = cursor.getColumnIndex(AlbumSource.Columns.artistIdColumn.name);
        ownerColumn = cursor.getColumnIndex(AlbumSource.Columns.ownerColumn.name);
        durationColumn = cursor.getColumnIndex(AlbumSource.Columns.durationColumn.name);
        itemRankColumn = cursor.getColumnIndex(AlbumSource.Columns.itemRankColumn.name);
        rankColumn = cursor.getColumnIndex(AlbumSource.Columns.rankColumn.name);
        trackNumberColumn = cursor.getColumnIndex(AlbumSource.Columns.trackNumberColumn.name);
        playlistIdColumn = cursor.getColumnIndex(AlbumSource.Columns.playlistIdColumn.name);
        albumIdColumn = cursor.getColumnIndex(AlbumSource.Columns.albumIdColumn.name);
        albumArtistIdColumn = cursor.getColumnIndex(AlbumSource.Columns.albumArtistIdColumn.name);
        lastModifiedColumn = cursor.getColumnIndex(AlbumSource.Columns.lastModifiedColumn.name);
        modifiedColumn = cursor.getColumnIndex(AlbumSource.Columns.modifiedColumn.name);
        createdColumn = cursor.getColumnIndex(AlbumSource.Columns.createdColumn.name);
        albumNameColumn = cursor.getColumnIndex(AlbumSource.Columns.albumNameColumn.name);
        albumArtistColumn = cursor.getColumnIndex(AlbumSource.Columns.albumArtistColumn.name);
        discNumberColumn = cursor.getColumnIndex(AlbumSource.Columns.discNumberColumn.name);
        updatedColumn = cursor.getColumnIndex(AlbumSource.Columns.updatedColumn.name);
        playCountColumn = cursor.getColumnIndex(AlbumSource.Columns.playCountColumn.name);
        lastPlayedColumn = cursor.getColumnIndex(AlbumSource.Columns.lastPlayedColumn.name);
        dateAddedColumn = cursor.getColumnIndex(AlbumSource.Columns.dateAddedColumn.name);
        ratingColumn = cursor.getColumnIndex(AlbumSource.Columns.ratingColumn.name);
        genreColumn = cursor.getColumnIndex(AlbumSource.Columns.genreColumn.name);
        urlColumn = cursor.getColumnIndex(AlbumSource.Columns.urlColumn.name);
        coverUrlColumn = cursor.getColumnIndex(AlbumSource.Columns.coverUrlColumn.name);
        lyricsUrlColumn = cursor.getColumnIndex(AlbumSource.Columns.lyricsUrlColumn.name);
        sourceColumn = cursor.getColumnIndex(AlbumSource.Columns.sourceColumn.name);
        yearColumn = cursor.getColumnIndex(AlbumSource.Columns.yearColumn.name);
        bpmColumn = cursor.getColumnIndex(AlbumSource.Columns.bpmColumn.name);
        sizeColumn = cursor.getColumnIndex(AlbumSource.Columns.sizeColumn.name);
        bitrateColumn = cursor.getColumnIndex(AlbumSource.Columns.bitrateColumn.name);
        sampleRateColumn = cursor.getColumnIndex(AlbumSource.Columns.sampleRateColumn.name);
        commentColumn = cursor.getColumnIndex(AlbumSource.Columns.commentColumn.name);
        subtitleColumn = cursor.getColumnIndex(AlbumSource.Columns.subtitleColumn.name);
        copyrightColumn = cursor.getColumnIndex(AlbumSource.Columns.copyrightColumn.name);
        trackCountColumn = cursor.getColumnIndex(AlbumSource.Columns.trackCountColumn.name);
        explicitColumn = cursor.getColumnIndex(AlbumSource.Columns.explicitColumn.name);
        labelColumn = cursor.getColumnIndex(AlbumSource.Columns.labelColumn.name);
        publisherColumn = cursor.getColumnIndex(AlbumSource.Columns.publisherColumn.name);
        downloadedColumn = cursor.getColumnIndex(AlbumSource.Columns.downloadedColumn.name);
    }

    /**
     * Getters read the current row at call time and are final, so subclasses cannot change how a
     * base column is read. All return nullable boxed values except getTrackCount, isDownloaded and
     * getId.
     */
    @Nullable
    @Override
    public final String getSubtitle() {
        return CursorUtils.getString(cursor, subtitleColumn);
    }

    @Nullable
    @Override
    public final String getCopyright() {
        return CursorUtils.getString(cursor, copyrightColumn);
    }

    /**
     * Returns a primitive, passing 0 to CursorUtils.getInt as its default argument.
     */
    @Override
    public final int getTrackCount() {
        return CursorUtils.getInt(cursor, trackCountColumn, 0);
    }

    /**
     * This value also feeds setEnabled as the last step of fillItem.
     */
    @Override
    public final boolean isDownloaded() {
        return CursorUtils.getBoolean(cursor, downloadedColumn);
    }

    @Nullable
    @Override
    public final String getLabel() {
        return CursorUtils.getString(cursor, labelColumn);
    }

    @Nullable
    @Override
    public final String getPublisher() {
        return CursorUtils.getString(cursor, publisherColumn);
    }

    /**
     * Dispatches to createItem dynamically, so a subclass override of createItem also decides what
     * create returns. The playlist and user readers override both anyway.
     */
    @Override
    @NonNull
    public Object create() {
        return createItem();
    }

    /**
     * Overwrites each assigned Track field from the current row, so a recycled instance carries no
     * leftover values in those fields. Fields a subclass adds are not touched here; the subclass
     * fills them after this runs. Columns with no getter of their own, such as the sort name,
     * owner and item rank columns, are read directly through CursorUtils.
     */
    public void fillItem(@NonNull T recycleInstance) {
        recycleInstance.id = getName4();
        recycleInstance.title = getArtistName();
        recycleInstance.titleShort = CursorUtils.getString(cursor, sortNameColumn);
        recycleInstance.link = CursorUtils.getString(cursor, artistIdColumn);
        recycleInstance.share = CursorUtils.getString(cursor, ownerColumn);
        // Values taken through getters here are what a caller would read from the same getters at
        // this row, so fillItem and direct reads agree.
        recycleInstance.duration = getDuration();
        recycleInstance.rank = CursorUtils.getIntOrNull(cursor, itemRankColumn);
        recycleInstance.diskNumber = getRank();
        recycleInstance.trackPosition = getTrackNumber();
        recycleInstance.explicitLyrics = CursorUtils.getBooleanOrNull(cursor, playlistIdColumn);
        recycleInstance.preview = CursorUtils.getString(cursor, albumIdColumn);
        recycleInstance.isrc = CursorUtils.getString(cursor, albumArtistIdColumn);
        recycleInstance.releaseDate = CursorUtils.getLongOrNull(cursor, lastModifiedColumn);
        recycleInstance.bpm = CursorUtils.getFloatOrNull(cursor, modifiedColumn);
        recycleInstance.gain = CursorUtils.getFloatOrNull(cursor, createdColumn);
        recycleInstance.md5Origin = getAlbumName();
        recycleInstance.md5Image = getAlbumArtist();
        recycleInstance.mediaVersion = getDiscNumber();
        recycleInstance.filesizeAac96 = CursorUtils.getLongOrNull(cursor, updatedColumn);
        recycleInstance.filesize64 = getPlayCount();
        recycleInstance.filesize128 = getLastPlayed();
        recycleInstance.filesize320 = getDateAdded();
        recycleInstance.filesizeMisc = getRating();
        recycleInstance.lyricsId = getGenre();
        recycleInstance.artistId = getUrl();
        recycleInstance.artistName = getCoverUrl();
        recycleInstance.rightsSmod = getLyricsUrl();
        recycleInstance.rightsSPremium = getSource();
        recycleInstance.rightsHash = getYear();
        recycleInstance.unseen = getBpm();
        recycleInstance.rightsDownloadAlc = getSize();
        recycleInstance.rightsDateStartPremium = getBitrate();
        recycleInstance.rightsDateStart = getSampleRate();
        recycleInstance.rightsStatus =getComment();
        recycleInstance.trackPositionUnused = getSubtitle();
        recycleInstance.rightsSPremiumUnused = getCopyright();
        recycleInstance.rightsHashValue = getTrackCount();
        recycleInstance.unseenFlag = getExplicit();
        recycleInstance.versionLabel = getLabel();
        recycleInstance.fallbackIdValue = getPublisher();
        // The downloaded flag goes through setEnabled rather than a field assignment, as the final
        // step.
        recycleInstance.setEnabled(isDownloaded());

    }

    @Nullable
    @Override
    public final String getName4() {
        return CursorUtils.getString(cursor, nameColumn);
    }

    @Nullable
    @Override
    public final Integer getRank() {
        return CursorUtils.getIntOrNull(cursor, rankColumn);
    }

    /**
     * Not read from any column. Track.hashOf computes it from this reader, and TrackCursorWrapper
     * computes its own id the same way over itself.
     */
    @Override
    public final int getId() {
        return Track.hashOf(this);
    }

    @Nullable
    @Override
    public final String getArtistName() {
        return CursorUtils.getString(cursor, artistNameColumn);
    }

    /**
     * This getter and the other Long getters hand back boxed values straight from CursorUtils,
     * with no unit conversion.
     */
    @Nullable
    @Override
    public final Long getDuration() {
        return CursorUtils.getLongOrNull(cursor, durationColumn);
    }

    @Nullable
    @Override
    public final Integer getTrackNumber() {
        return CursorUtils.getIntOrNull(cursor, trackNumberColumn);
    }

    @Nullable
    @Override
    public final Boolean getExplicit() {
        return CursorUtils.getBooleanOrNull(cursor, explicitColumn);
    }

    @Nullable
    @Override
    public final String getAlbumName() {
        return CursorUtils.getString(cursor, albumNameColumn);
    }

    @Nullable
    @Override
    public final String getAlbumArtist() {
        return CursorUtils.getString(cursor, albumArtistColumn);
    }

    @Nullable
    @Override
    public final Integer getDiscNumber() {
        return CursorUtils.getIntOrNull(cursor, discNumberColumn);
    }

    @Nullable
    @Override
    public final Long getPlayCount() {
        return CursorUtils.getLongOrNull(cursor, playCountColumn);
    }

    @Nullable
    @Override
    public final Long getLastPlayed() {
        return CursorUtils.getLongOrNull(cursor, lastPlayedColumn);
    }

    @Nullable
    @Override
    public final Long getDateAdded() {
        return CursorUtils.getLongOrNull(cursor, dateAddedColumn);
    }

    /**
     * Builds a plain Track and casts it to T without a check, which holds when T is Track. Readers
     * with a narrower T, such as the playlist and user readers, override this method to build
     * their own type.
     */
    @NonNull
    public T createItem() {
        final Track recycleInstance = new Track();
        fillItem((T) recycleInstance);
        return (T) recycleInstance;
    }

    @Nullable
    @Override
    public final Long getRating() {
        return CursorUtils.getLongOrNull(cursor, ratingColumn);
    }

    @Nullable
    @Override
    public final String getGenre() {
        return CursorUtils.getString(cursor, genreColumn);
    }

    @Nullable
    @Override
    public final String getUrl() {
        return CursorUtils.getString(cursor, urlColumn);
    }

    @Nullable
    @Override
    public final String getCoverUrl() {
        return CursorUtils.getString(cursor, coverUrlColumn);
    }

    @Nullable
    @Override
    public final String getLyricsUrl() {
        return CursorUtils.getString(cursor, lyricsUrlColumn);
    }

    @Nullable
    @Override
    public final String getSource() {
        return CursorUtils.getString(cursor, sourceColumn);
    }

    @Nullable
    @Override
    public final Long getYear() {
        return CursorUtils.getLongOrNull(cursor, yearColumn);
    }

    @Nullable
    @Override
    public final Long getBpm() {
        return CursorUtils.getLongOrNull(cursor, bpmColumn);
    }

    @Nullable
    @Override
    public final Long getSize() {
        return CursorUtils.getLongOrNull(cursor, sizeColumn);
    }

    @Nullable
    @Override
    public final Long getBitrate() {
        return CursorUtils.getLongOrNull(cursor, bitrateColumn);
    }

    @Nullable
    @Override
    public final Long getSampleRate() {
        return CursorUtils.getLongOrNull(cursor, sampleRateColumn);
    }

    @Nullable
    @Override
    public final String getComment() {
        return CursorUtils.getString(cursor, commentColumn);
    }
}
