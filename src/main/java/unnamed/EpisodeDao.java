/*
 * Caches podcast episodes in the "episodes" table, one row per episode id, with metadata,
 * checksum, file size and owning podcast columns. fillValues writes an Episode's fields through
 * ContentValuesUtils, getExtraColumns declares the same columns for table creation, and wrapCursor
 * maps result rows back to Episode objects. onUpgrade adds the direct streaming column for
 * databases older than version 29. findLatestByPodcastCache uses a correlated subquery to keep,
 * for each podcast listed under a cache key, only its most recently released episode, and hands
 * the open cursor to a wrapper.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode DAO
 */
public final class EpisodeDao extends AbstractCacheDao {
    public EpisodeDao(@NonNull CacheDatabase factory,
                      @NonNull CacheEntryDao cacheEntryDao) {
        // The cache entry dao is passed to the base class together with the database factory.
        super(factory, cacheEntryDao);
    }

    @NonNull
    @Override
    public ObjectCreator<Episode> wrapCursor(@NonNull Cursor cursor) {
        // A new reader is made for each cursor, and it maps whatever row the cursor currently sits
        // on.
        return new EpisodeCursorReader<>(cursor);
    }

    /**
     * A set of columns to describe a cached podcast episode
     */
    public interface EpisodeColumns {
        /**
         * Episode id
         */
        Column id = new Column("ID", "TEXT").markNotNullAndUnique();
        /**
         * Episode title
         */
        Column title = new Column("TITLE", "TEXT");
        /**
         * Episode description
         */
        Column description = new Column("DESCRIPTION", "TEXT");
        /**
         * Is the episode currently available?
         */
        Column available = new Column("AVAILABLE", "INTEGER");
        /**
         * Episode release date
         */
        Column releaseDate = new Column("RELEASE_DATE", "INTEGER");
        /**
         * Episode duration
         */
        Column duration = new Column("DURATION", "INTEGER");
        /**
         * Episode link
         */
        Column link = new Column("LINK", "TEXT");
        /**
         * Episode share URL
         */
        Column share = new Column("SHARE", "TEXT");
        /**
         * A picture URL, if any for the episode
         */
        Column picture = new Column("PICTURE", "TEXT");
        /**
         * Episode data md5
         */
        Column md5Origin = new Column("MD5_ORIGIN", "TEXT");
        /**
         * Episode md5, 32 variant
         */
        Column md532 = new Column("MD5_32", "TEXT");
        /**
         * Episode md5, 64 variant
         */
        Column md564 = new Column("MD5_64", "TEXT");
        /**
         * Episode file size, 32 variant
         */
        Column fileSize32 = new Column("FILESIZE_32", "INTEGER");
        /**
         * Episode file size, 64 variant
         */
        Column fileSize64 = new Column("FILESIZE_64", "INTEGER");
        /**
         * Podcast id this episode belongs to
         */
        Column podcastId = new Column("PODCAST_ID", "TEXT");
        /**
         * Podcast title this episode belongs to
         */
        Column podcastTitle = new Column("PODCAST_TITLE", "TEXT");
        /**
         * The episode type
         */
        Column type = new Column("TYPE", "TEXT");
        /**
         * The external URL to media
         */
        Column externalUrl = new Column("EXTERNAL_URL", "TEXT");
        /**
         * Direct streaming flag
         */
        Column directStreaming = new Column("DIRECT_STREAMING", "INTEGER");
    }

    @NonNull
    @Override
    public String getCacheKey(Object episodeId) {
        // The cache key is the episode pattern formatted with the given id.
        return String.format(RestPath.EPISODE.pattern, episodeId);
    }

    @Override
    protected Object getId(Object episode) {
        // The episode's mId is the row id, matching the ID column from getIdColumn.
        return ((Episode) episode).mId;
    }

    @Override
    void fillValues(ContentValues values, Object entity, boolean create) {
        // Each write passes the create flag on to ContentValuesUtils; the cast requires an
        // Episode.
        Episode episode = (Episode) entity;
        ContentValuesUtils.putString(values, EpisodeColumns.id.name, episode.mId, create);
        ContentValuesUtils.putString(values, EpisodeColumns.title.name, episode.mTitle, create);
        ContentValuesUtils.putString(values, EpisodeColumns.description.name, episode.mDescription, create);
        // The boolean fields go through putBoolean into INTEGER columns.
        ContentValuesUtils.putBoolean(values, EpisodeColumns.available.name, episode.mAvailable, create);
        ContentValuesUtils.putLong(values, EpisodeColumns.releaseDate.name, episode.mReleaseDate, create);
        ContentValuesUtils.putLong(values, EpisodeColumns.duration.name, episode.mDuration, create);
        ContentValuesUtils.putString(values, EpisodeColumns.picture.name, episode.mPicture, create);
        ContentValuesUtils.putString(values, EpisodeColumns.link.name, episode.mLink, create);
        ContentValuesUtils.putString(values, EpisodeColumns.share.name, episode.mShare, create);
        ContentValuesUtils.putString(values, EpisodeColumns.md5Origin.name, episode.mMd5Origin, create);
        ContentValuesUtils.putString(values, EpisodeColumns.md532.name, episode.mMd532, create);
        ContentValuesUtils.putString(values, EpisodeColumns.md564.name, episode.mMd564, create);
        ContentValuesUtils.putLong(values, EpisodeColumns.fileSize32.name, episode.mFileSize32, create);
        ContentValuesUtils.putLong(values, EpisodeColumns.fileSize64.name, episode.mFileSize64, create);
        ContentValuesUtils.putString(values, EpisodeColumns.podcastId.name, episode.mPodcastId, create);
        ContentValuesUtils.putString(values, EpisodeColumns.podcastTitle.name, episode.mPodcastTitle, create);
        ContentValuesUtils.putString(values, EpisodeColumns.type.name, episode.mType, create);
        ContentValuesUtils.putString(values, EpisodeColumns.externalUrl.name, episode.mExternalUrl, create);
        ContentValuesUtils.putBoolean(values, EpisodeColumns.directStreaming.name, episode.mDirectStreaming, create);
    }

    @Override
    public String getTableName() {
        return "episodes";
    }

    @Override
    public Column getIdColumn() {
        // ID is declared not null and unique, so it identifies a single cached episode.
        return EpisodeColumns.id;
    }

    @Override
    public List<Column> getExtraColumns() {
        // This list must include every column that fillValues writes, since an insert naming a
        // column the table lacks fails.
        List<Column> columns = new ArrayList<>();
        columns.add(EpisodeColumns.id);
        columns.add(EpisodeColumns.title);
        columns.add(EpisodeColumns.description);
        columns.add(EpisodeColumns.available);
        columns.add(EpisodeColumns.releaseDate);
        columns.add(EpisodeColumns.duration);
        columns.add(EpisodeColumns.picture);
        columns.add(EpisodeColumns.link);
        columns.add(EpisodeColumns.share);
        columns.add(EpisodeColumns.md5Origin);
        columns.add(EpisodeColumns.md532);
        columns.add(EpisodeColumns.md564);
        columns.add(EpisodeColumns.fileSize32);
        columns.add(EpisodeColumns.fileSize64);
        columns.add(EpisodeColumns.podcastId);
        columns.add(EpisodeColumns.podcastTitle);
        columns.add(EpisodeColumns.type);
        columns.add(EpisodeColumns.externalUrl);
        columns.add(EpisodeColumns.directStreaming);
        return columns;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // The base upgrade runs first, so its changes are in place before the episode-specific
        // column is added.
        super.onUpgrade(database, oldVersion);
        // Databases from before version 29 lack DIRECT_STREAMING, so it is added with ALTER rather
        // than rebuilding the table and losing rows.
        if (oldVersion < 29) {
            addColumn(database, EpisodeColumns.directStreaming);
        }
    }

    /**
     * Find the newest episodes based on a podcast cache
     *
     * @param mapping The cache mapping referencing the podcast list
     * @return A cursor containing the newest episodes, or {@code null} if there are none
     */
    @Nullable
    public EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>>
    findLatestByPodcastCache(PodcastTable mapping) {
        StringBuilder whereBuilder = new StringBuilder();
        // The outer query addresses this table as T. The subquery selects e2 episodes whose
        // podcast appears under the bound cache key, correlates on T.PODCAST_ID=e2.PODCAST_ID,
        // orders by release date descending and keeps one id, so an outer row survives only if it
        // is the newest episode of its podcast.
        whereBuilder.append("T. ");
        whereBuilder.append(getIdColumn().name);
        whereBuilder.append(" in (select e2.");
        whereBuilder.append(getIdColumn().name);
        whereBuilder.append(" from episodes e2");
        whereBuilder.append(" INNER JOIN podcasts p2");
        whereBuilder.append(" ON p2.");
        whereBuilder.append(PodcastTable.PodcastColumns.idColumn.name);
        whereBuilder.append("=e2.");
        whereBuilder.append(EpisodeColumns.podcastId.name);
        // Merge with the ce table
        whereBuilder.append(" INNER JOIN ");
        // The podcast list is taken from the mapping's entity-cache table, aliased pc, whose
        // target ids are podcast ids.
        whereBuilder.append(mapping.getTableHelper().tableName);
        whereBuilder.append(" pc");
        whereBuilder.append(" ON p2.");
        whereBuilder.append(PodcastTable.PodcastColumns.idColumn.name);
        whereBuilder.append("=pc.");
        whereBuilder.append(EntityCacheDao.EntityCacheColumns.targetId);
        whereBuilder.append(" WHERE pc.");
        whereBuilder.append(EntityCacheDao.EntityCacheColumns.cacheKey.name);
        whereBuilder.append("=?");
        whereBuilder.append(" AND T.");
        whereBuilder.append(EpisodeColumns.podcastId.name);
        whereBuilder.append("=e2.");
        whereBuilder.append(EpisodeColumns.podcastId.name);
        whereBuilder.append(" ORDER BY e2.");
        whereBuilder.append(EpisodeColumns.releaseDate);
        whereBuilder.append(" DESC");
        whereBuilder.append(" LIMIT 1)");

        // The single "?" is bound to the mapping's filter key, which selects that podcast list's
        // rows in pc.
        final SelectQuery.WhereClause where = new SelectQuery.WhereClause(whereBuilder.toString(), mapping.getFilterKey());

        Cursor cursor = null;
        try {
            cursor = SelectQuery.fromQuery(this).where(where).queryMapped(databaseHelper.queryRunner);
            // An empty result is closed here and reported as null, so callers never receive an
            // empty cursor; a returned cursor is already on its first row.
            if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                IoUtils.closeQuietly(cursor);
                return null;
            }
            // The returned wrapper keeps the cursor open
            return new EpisodeCursorWrapper<>(cursor, (EpisodeCursorReader<Episode>)
                    wrapCursor(cursor));
        } catch (Exception e) {
            // Any failure closes the cursor before rethrowing. On success the wrapper takes
            // ownership, so the caller must close it.
            IoUtils.closeQuietly(cursor);
            throw e;
        }
    }
}
