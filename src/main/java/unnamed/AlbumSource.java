/*
 * Stores tracks as rows of an SQL table: fillValues puts a track's fields into ContentValues under
 * the names in Columns, getExtraColumns lists the same 41 columns, and wrapCursor reads rows back
 * as tracks. Rows are keyed by the track id in the unique ID column, cache entries by the track
 * path from RestPath.TRACK. The favourite flag has its own column, written only when known and
 * cleared by refreshUnfavourites against the user's tracks key. Holder names in Columns differ
 * from the SQL names they hold, so a new field needs a holder, a put in fillValues and an entry in
 * getExtraColumns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached tracks (table "tracks"), read back through {@link TrackCursor}. Each column holder
 * is named as TrackCursor reads it; the comment after it names the track field it carries.
 */
public final class AlbumSource extends AbstractCacheDao<Track, String> {

    /**
     * Both go to the base class; this class adds only the track mapping and keys.
     */
    public AlbumSource(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "tracks";
    }

    @Override
    public final String getCacheKey(Object id) {
        // The key is the RestPath.TRACK pattern with the id filled in by String.format, so two
        // tracks share a key only if their ids print the same.
        return String.format(RestPath.TRACK.pattern, id);
    }

    @Override
    protected final String getId(Track track) {
        // The same id fillValues writes to the unique ID column, so a row and its key stay
        // matched.
        return track.id;
    }

    @Override
    public final Column getIdColumn() {
        // nameColumn holds the SQL column ID, marked not null and unique, which makes it fit as
        // the id column.
        return Columns.nameColumn;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ObjectCreator<Track> wrapCursor(@NonNull Cursor cursor) {
        // The unchecked warning comes from returning a generically built TrackCursor as an
        // ObjectCreator of Track.
        return new TrackCursor<>(cursor);
    }

    /**
     * Fills the values of a track. A partial (light) track writes only the fields it has, so the
     * stored ones stay as they are.
     */
    @Override
    final void fillValues(ContentValues values, Track track, boolean readWhole) {
        // Each put passes readWhole through unchanged, so one flag governs all forty fields alike.
        ContentValuesUtils.putString(values, Columns.nameColumn.name, track.id, readWhole);
        // Holder names do not follow the fields they carry: artistNameColumn stores the title,
        // sortNameColumn the short title, artistIdColumn the link. Go by the SQL name in Columns
        // when changing a mapping.
        ContentValuesUtils.putString(values, Columns.artistNameColumn.name, track.title, readWhole);
        ContentValuesUtils.putString(values, Columns.sortNameColumn.name, track.titleShort, readWhole);
        ContentValuesUtils.putString(values, Columns.artistIdColumn.name, track.link, readWhole);
        ContentValuesUtils.putString(values, Columns.ownerColumn.name, track.share, readWhole);
        ContentValuesUtils.putLong(values, Columns.durationColumn.name, track.duration, readWhole);
        ContentValuesUtils.putInteger(values, Columns.itemRankColumn.name, track.rank, readWhole);
        // The disc number goes to rankColumn, whose SQL name is DISK_NUMBER, while the rank itself
        // goes to itemRankColumn.
        ContentValuesUtils.putInteger(values, Columns.rankColumn.name, track.diskNumber, readWhole);
        ContentValuesUtils.putInteger(values, Columns.trackNumberColumn.name, track.trackPosition, readWhole);
        // Booleans go into INTEGER columns, as SQLite has no boolean type; unseenFlag is stored
        // the same way.
        ContentValuesUtils.putBoolean(values, Columns.playlistIdColumn.name, track.explicitLyrics, readWhole);
        ContentValuesUtils.putString(values, Columns.albumIdColumn.name, track.preview, readWhole);
        ContentValuesUtils.putString(values, Columns.albumArtistIdColumn.name, track.isrc, readWhole);
        ContentValuesUtils.putLong(values, Columns.lastModifiedColumn.name, track.releaseDate, readWhole);
        // bpm and gain use putFloat into REAL columns.
        ContentValuesUtils.putFloat(values, Columns.modifiedColumn.name, track.bpm, readWhole);
        ContentValuesUtils.putFloat(values, Columns.createdColumn.name, track.gain, readWhole);
        ContentValuesUtils.putString(values, Columns.albumNameColumn.name, track.md5Origin, readWhole);
        ContentValuesUtils.putString(values, Columns.albumArtistColumn.name, track.md5Image, readWhole);
        ContentValuesUtils.putInteger(values, Columns.discNumberColumn.name, track.mediaVersion, readWhole);
        // The five file sizes are longs, each under a holder named otherwise: updatedColumn holds
        // FILESIZE_AAC_96, playCountColumn FILESIZE_MP3_64, lastPlayedColumn FILESIZE_MP3_128,
        // dateAddedColumn FILESIZE_MP3_320 and ratingColumn FILESIZE_MISC.
        ContentValuesUtils.putLong(values, Columns.updatedColumn.name, track.filesizeAac96, readWhole);
        ContentValuesUtils.putLong(values, Columns.playCountColumn.name, track.filesize64, readWhole);
        ContentValuesUtils.putLong(values, Columns.lastPlayedColumn.name, track.filesize128, readWhole);
        ContentValuesUtils.putLong(values, Columns.dateAddedColumn.name, track.filesize320, readWhole);
        ContentValuesUtils.putLong(values, Columns.ratingColumn.name, track.filesizeMisc, readWhole);
        ContentValuesUtils.putString(values, Columns.genreColumn.name, track.lyricsId, readWhole);
        // artistId goes to urlColumn and artistName to coverUrlColumn, whose SQL names are
        // ARTIST_ID and ARTIST_NAME.
        ContentValuesUtils.putString(values, Columns.urlColumn.name, track.artistId, readWhole);
        ContentValuesUtils.putString(values, Columns.coverUrlColumn.name, track.artistName, readWhole);
        // The rights fields follow as text or longs; rightsHash is kept in yearColumn and
        // rightsStatus in commentColumn.
        ContentValuesUtils.putString(values, Columns.lyricsUrlColumn.name, track.rightsSmod, readWhole);
        ContentValuesUtils.putString(values, Columns.sourceColumn.name, track.rightsSPremium, readWhole);
        ContentValuesUtils.putLong(values, Columns.yearColumn.name, track.rightsHash, readWhole);
        ContentValuesUtils.putLong(values, Columns.bpmColumn.name, track.unseen, readWhole);
        ContentValuesUtils.putLong(values, Columns.sizeColumn.name, track.rightsDownloadAlc, readWhole);
        ContentValuesUtils.putLong(values, Columns.bitrateColumn.name, track.rightsDateStartPremium, readWhole);
        ContentValuesUtils.putLong(values, Columns.sampleRateColumn.name, track.rightsDateStart, readWhole);
        ContentValuesUtils.putString(values, Columns.commentColumn.name, track.rightsStatus, readWhole);
        ContentValuesUtils.putString(values, Columns.subtitleColumn.name, track.trackPositionUnused, readWhole);
        ContentValuesUtils.putString(values, Columns.copyrightColumn.name, track.rightsSPremiumUnused, readWhole);
        ContentValuesUtils.putInteger(values, Columns.trackCountColumn.name, track.rightsHashValue, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.explicitColumn.name, track.unseenFlag, readWhole);
        ContentValuesUtils.putString(values, Columns.labelColumn.name, track.versionLabel, readWhole);
        // The last of the forty fields that take readWhole.
        ContentValuesUtils.putString(values, Columns.publisherColumn.name, track.fallbackIdValue, readWhole);
        // The favourite flag is only written when it is known
        if (track.favourite != null) {
            // readWhole is not consulted here, so even a whole track leaves the flag out of the
            // values when favourite is null.
            values.put(Columns.downloadedColumn.name, track.favourite);
        }
    }

    @Override
    public final List<Column> getExtraColumns() {
        // 41 columns in the same order fillValues writes them, the favourite column last; a field
        // added to one list must be added to the other.
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.nameColumn);
        columns.add(Columns.artistNameColumn);
        columns.add(Columns.sortNameColumn);
        columns.add(Columns.artistIdColumn);
        columns.add(Columns.ownerColumn);
        columns.add(Columns.durationColumn);
        columns.add(Columns.itemRankColumn);
        columns.add(Columns.rankColumn);
        columns.add(Columns.trackNumberColumn);
        columns.add(Columns.playlistIdColumn);
        columns.add(Columns.albumIdColumn);
        columns.add(Columns.albumArtistIdColumn);
        columns.add(Columns.lastModifiedColumn);
        columns.add(Columns.modifiedColumn);
        columns.add(Columns.createdColumn);
        columns.add(Columns.albumNameColumn);
        columns.add(Columns.albumArtistColumn);
        columns.add(Columns.discNumberColumn);
        columns.add(Columns.updatedColumn);
        columns.add(Columns.playCountColumn);
        columns.add(Columns.lastPlayedColumn);
        columns.add(Columns.dateAddedColumn);
        columns.add(Columns.ratingColumn);
        columns.add(Columns.genreColumn);
        columns.add(Columns.urlColumn);
        columns.add(Columns.coverUrlColumn);
        columns.add(Columns.lyricsUrlColumn);
        columns.add(Columns.sourceColumn);
        columns.add(Columns.yearColumn);
        columns.add(Columns.bpmColumn);
        columns.add(Columns.sizeColumn);
        columns.add(Columns.bitrateColumn);
        columns.add(Columns.sampleRateColumn);
        columns.add(Columns.commentColumn);
        columns.add(Columns.subtitleColumn);
        columns.add(Columns.copyrightColumn);
        columns.add(Columns.trackCountColumn);
        columns.add(Columns.explicitColumn);
        columns.add(Columns.labelColumn);
        columns.add(Columns.publisherColumn);
        // Listed even though fillValues may leave it out, so it stays in the column list for rows
        // written without it.
        columns.add(Columns.downloadedColumn);
        return columns;
    }

    /**
     * The user-tracks path filled with the helper's user id, so the key changes with that id.
     */
    @Override
    protected final String getFilterKey() {
        // The user's tracks list decides which tracks are favourites
        return String.format(RestPath.USER_TRACKS.pattern, databaseHelper.getUserId());
    }

    @Override
    public final int refreshUnfavourites() {
        // Hands the shared updater this DAO, the filter key, the id column to match rows by and
        // the favourite column to clear, and returns its int result as is.
        return FavouriteFlagUpdater.clearFavouriteFlags(this, getFilterKey(), Columns.nameColumn, Columns.downloadedColumn);
    }

    @Override
    @Nullable
    protected final Column getFavouriteColumn() {
        // The same holder fillValues writes when favourite is known.
        return Columns.downloadedColumn;
    }

    /**
     * Each holder pairs an SQL name with its SQLite type: TEXT for strings, INTEGER for ints,
     * longs and booleans, REAL for floats.
     */
    public interface Columns {
        /**
         * Not null and unique, since getIdColumn returns it for the track id.
         */
        Column nameColumn = new Column("ID", "TEXT").markNotNullAndUnique(); // id
        Column artistNameColumn = new Column("TITLE", "TEXT"); // title
        Column sortNameColumn = new Column("TITLE_SHORT", "TEXT"); // titleShort
        Column artistIdColumn = new Column("LINK", "TEXT"); // link
        Column ownerColumn = new Column("SHARE", "TEXT"); // share
        Column durationColumn = new Column("DURATION", "INTEGER"); // duration
        Column itemRankColumn = new Column("RANK", "INTEGER"); // rank
        Column rankColumn = new Column("DISK_NUMBER", "INTEGER"); // diskNumber
        Column trackNumberColumn = new Column("TRACK_POSITION", "INTEGER"); // trackPosition
        Column playlistIdColumn = new Column("EXPLICIT_LYRICS", "INTEGER"); // explicitLyrics
        Column albumIdColumn = new Column("PREVIEW", "TEXT"); // preview
        Column albumArtistIdColumn = new Column("ISRC", "TEXT"); // isrc
        Column lastModifiedColumn = new Column("RELEASE_DATE", "INTEGER"); // releaseDate
        Column modifiedColumn = new Column("BPM", "REAL"); // bpm
        Column createdColumn = new Column("GAIN", "REAL"); // gain
        Column albumNameColumn = new Column("MD5_ORIGIN", "TEXT"); // md5Origin
        Column albumArtistColumn = new Column("MD5_IMAGE", "TEXT"); // md5Image
        Column discNumberColumn = new Column("MEDIA_VERSION", "INTEGER"); // mediaVersion
        Column updatedColumn = new Column("FILESIZE_AAC_96", "INTEGER"); // filesizeAac96
        Column playCountColumn = new Column("FILESIZE_MP3_64", "INTEGER"); // filesize64
        Column lastPlayedColumn = new Column("FILESIZE_MP3_128", "INTEGER"); // filesize128
        Column dateAddedColumn = new Column("FILESIZE_MP3_320", "INTEGER"); // filesize320
        Column ratingColumn = new Column("FILESIZE_MISC", "INTEGER"); // filesizeMisc
        Column genreColumn = new Column("LYRICS_ID", "TEXT"); // lyricsId
        Column urlColumn = new Column("ARTIST_ID", "TEXT"); // artistId
        Column coverUrlColumn = new Column("ARTIST_NAME", "TEXT"); // artistName
        Column lyricsUrlColumn = new Column("RIGHTS_SMOD", "TEXT"); // rightsSmod
        Column sourceColumn = new Column("RIGHTS_S_PREMIUM", "TEXT"); // rightsSPremium
        Column yearColumn = new Column("RIGHTS_HASH", "INTEGER"); // rightsHash
        Column bpmColumn = new Column("UNSEEN", "INTEGER"); // unseen
        Column sizeColumn = new Column("RIGHTS_DOWNLOAD_ALC", "INTEGER"); // rightsDownloadAlc
        Column bitrateColumn = new Column("RIGHTS_DATE_START_PREMIUM", "INTEGER"); // rightsDateStartPremium
        Column sampleRateColumn = new Column("RIGHTS_DATE_START", "INTEGER"); // rightsDateStart
        Column commentColumn = new Column("RIGHTS_STATUS", "TEXT"); // rightsStatus
        /**
         * Both UNUSED columns are TEXT, and fillValues still writes their fields.
         */
        Column subtitleColumn = new Column("TRACK_POSITION_UNUSED", "TEXT"); // trackPositionUnused
        Column copyrightColumn = new Column("RIGHTS_S_PREMIUM_UNUSED", "TEXT"); // rightsSPremiumUnused
        Column trackCountColumn = new Column("RIGHTS_HASH_VALUE", "INTEGER"); // rightsHashValue
        Column explicitColumn = new Column("UNSEEN_FLAG", "INTEGER"); // unseenFlag
        Column labelColumn = new Column("VERSION_LABEL", "TEXT"); // versionLabel
        Column publisherColumn = new Column("FALLBACK_ID", "TEXT"); // fallbackIdValue
        /**
         * Made by the artist DAO's factory, not given a name and type here, so both come from
         * there.
         */
        Column downloadedColumn = ArtistDao.ArtistColumns.createFavouriteColumn(); // favourite
    }
}
