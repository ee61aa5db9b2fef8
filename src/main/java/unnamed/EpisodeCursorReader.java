/*
 * Turns the current row of an Android Cursor into an Episode. The constructor looks up each column
 * index once by name from EpisodeDao.EpisodeColumns. For a column the cursor lacks, getColumnIndex
 * returns -1, and that -1 is stored and later handed to CursorUtils unchanged. create and the
 * single-column getters read whichever row the cursor is on when they are called, so the caller
 * moves the cursor first and can call create again after each move. The reader holds the cursor
 * but never moves or closes it.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class EpisodeCursorReader<T extends Episode> implements ObjectCreator, EpisodeFields {
    /**
     * The cursor's position, not any state in this class, selects which row is read.
     */
    @NonNull
    private Cursor cursor;
    /**
     * Each index is resolved once in the constructor, so reading a row does no lookups by column
     * name.
     */
    private int idColumn;
    private int titleColumn;
    private int descriptionColumn;
    private int availableColumn;
    private int releaseDateColumn;
    private int durationColumn;
    private int linkColumn;
    private int shareColumn;
    private int pictureColumn;
    private int md5OriginColumn;
    private int md532Column;
    private int md564Column;
    private int fileSize32Column;
    private int fileSize64Column;
    private int podcastIdColumn;
    private int podcastTitleColumn;
    private int typeColumn;
    private int externalUrlColumn;
    private int directStreamingColumn;

    /**
     * Does not move the cursor, since it only maps column names to positions. It therefore works
     * on a cursor at any position, including before the first row.
     */
    public EpisodeCursorReader(@NonNull Cursor cursor) {
        this.cursor = cursor;
        this.idColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.id.name);
        this.titleColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.title.name);
        this.descriptionColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.description.name);
        this.availableColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.available.name);
        this.releaseDateColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.releaseDate.name);
        this.durationColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.duration.name);
        this.linkColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.link.name);
        this.shareColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.share.name);
        this.pictureColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.picture.name);
        this.md5OriginColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.md5Origin.name);
        this.md532Column = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.md532.name);
        this.md564Column = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.md564.name);
        this.fileSize32Column = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.fileSize32.name);
        this.fileSize64Column = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.fileSize64.name);
        this.podcastIdColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.podcastId.name);
        this.podcastTitleColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.podcastTitle.name);
        this.typeColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.type.name);
        this.externalUrlColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.externalUrl.name);
        this.directStreamingColumn = cursor.getColumnIndex(EpisodeDao.EpisodeColumns.directStreaming.name);
    }

    @Override
    @NonNull
    public final Object create() {
        // Eleven fields are filled through the EpisodeFields getters below. The other eight (mId,
        // mAvailable, mLink, mShare, mPicture, mMd532, mMd564, mType) have no getter here and go
        // straight through CursorUtils. Both paths read the columns resolved in the constructor.
        Episode episode = new Episode();
        episode.mId = CursorUtils.getString(this.cursor, this.idColumn);
        episode.mTitle = getTitle();
        episode.mDescription = getDescription();
        // Boolean columns go through getBooleanOrNull and numeric columns through getLongOrNull,
        // matching the nullable wrapper types of the Episode fields.
        episode.mAvailable = CursorUtils.getBooleanOrNull(this.cursor, this.availableColumn);
        episode.mReleaseDate = getReleaseDate();
        episode.mDuration = getDuration();
        episode.mLink = CursorUtils.getString(this.cursor, this.linkColumn);
        episode.mShare = CursorUtils.getString(this.cursor, this.shareColumn);
        episode.mPicture = CursorUtils.getString(this.cursor, this.pictureColumn);
        episode.mMd5Origin = getMd5Origin();
        episode.mMd532 = CursorUtils.getString(this.cursor, this.md532Column);
        episode.mMd564 = CursorUtils.getString(this.cursor, this.md564Column);
        episode.mFileSize32 = getFileSize32();
        episode.mFileSize64 = getFileSize64();
        episode.mPodcastId = getPodcastId();
        episode.mPodcastTitle = getPodcastTitle();
        episode.mType = CursorUtils.getString(this.cursor, this.typeColumn);
        episode.mExternalUrl = getExternalUrl();
        episode.mDirectStreaming = getDirectStreaming();
        // Returns a new Episode on every call; nothing is cached here.
        return episode;
    }

    /**
     * Each getter below reads one column of the current row, which lets EpisodeCursorWrapper
     * expose single values without building a whole Episode.
     */
    @Override
    @Nullable
    public final String getTitle() {
        return CursorUtils.getString(this.cursor, this.titleColumn);
    }

    @Override
    @Nullable
    public final String getDescription() {
        return CursorUtils.getString(this.cursor, this.descriptionColumn);
    }

    @Override
    @Nullable
    public final Long getFileSize64() {
        return CursorUtils.getLongOrNull(this.cursor, this.fileSize64Column);
    }

    @Override
    @Nullable
    public final String getPodcastId() {
        return CursorUtils.getString(this.cursor, this.podcastIdColumn);
    }

    @Override
    @Nullable
    public final String getPodcastTitle() {
        return CursorUtils.getString(this.cursor, this.podcastTitleColumn);
    }

    @Override
    @Nullable
    public final Long getReleaseDate() {
        return CursorUtils.getLongOrNull(this.cursor, this.releaseDateColumn);
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return CursorUtils.getLongOrNull(this.cursor, this.durationColumn);
    }

    @Override
    @Nullable
    public final Long getFileSize32() {
        return CursorUtils.getLongOrNull(this.cursor, this.fileSize32Column);
    }

    @Override
    @Nullable
    public final String getExternalUrl() {
        return CursorUtils.getString(this.cursor, this.externalUrlColumn);
    }

    @Override
    @Nullable
    public final Boolean getDirectStreaming() {
        return CursorUtils.getBooleanOrNull(this.cursor, this.directStreamingColumn);
    }

    @Override
    @Nullable
    public final String getMd5Origin() {
        return CursorUtils.getString(this.cursor, this.md5OriginColumn);
    }
}
