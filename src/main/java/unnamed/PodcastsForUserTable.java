/*
 * Stores which user has which podcast, and when it was added, as rows of the podcastsForUser cache
 * table. Its overrides give the LinkedCacheDao base the table name, the column list, a cursor
 * wrapper for reading and fillValues for writing a PodcastForUser, while getLinkColumn and
 * getLinkId pair each row with a user id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Links podcasts to users, with the time each podcast was added.
 */
public final class PodcastsForUserTable extends LinkedCacheDao<Podcast, PodcastForUser, String, String> {

    /**
     * Hands both DAOs to the LinkedCacheDao constructor; the class holds no fields.
     */
    public PodcastsForUserTable(@NonNull CacheDatabase cacheDatabase, @NonNull AbstractCacheDao superDao, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, superDao, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "podcastsForUser";
    }

    @Override
    public final ObjectCreator<PodcastForUser> wrapCursor(@NonNull Cursor cursor) {
        return new PodcastForUserCursor(cursor);
    }

    /**
     * Writes the same three columns that getExtraColumns lists, passing isInsert through unchanged
     * to each put.
     */
    @Override
    final void fillValues(ContentValues contentValues, PodcastForUser value, boolean isInsert) {
        ContentValuesUtils.putString(contentValues, PodcastsForUserColumns.idColumn.name, value.id, isInsert);
        ContentValuesUtils.putLong(contentValues, PodcastsForUserColumns.addedTimeColumn.name, value.addedTime, isInsert);
        ContentValuesUtils.putString(contentValues, PodcastsForUserColumns.userIdColumn.name, value.userId, isInsert);
    }

    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(PodcastsForUserColumns.idColumn);
        columns.add(PodcastsForUserColumns.addedTimeColumn);
        columns.add(PodcastsForUserColumns.userIdColumn);
        return columns;
    }

    @Override
    public final Column getIdColumn() {
        return PodcastsForUserColumns.idColumn;
    }

    @Override
    public final Column getLinkColumn() {
        // Rows for the same podcast are told apart by user id.
        return PodcastsForUserColumns.userIdColumn;
    }

    /**
     * Reads userId, the field that fillValues stores in the column getLinkColumn returns, so the
     * linked id and the stored column agree.
     */
    @Override
    protected final String getLinkId(PodcastForUser podcast) {
        return podcast.userId;
    }

    public interface PodcastsForUserColumns {
        Column idColumn = new Column("ID", "TEXT").markNotNullAndUnique();
        Column addedTimeColumn = new Column("ADDED_TIME", "INTEGER");
        Column userIdColumn = new Column("USER_ID", "TEXT").markNotNullAndUnique();
    }
}
