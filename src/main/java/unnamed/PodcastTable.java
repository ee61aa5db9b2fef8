/*
 * Caches Podcast records in the podcasts table, one row per podcast id. fillValues turns a podcast
 * into ContentValues over the fourteen columns that getExtraColumns declares, PodcastCursor reads
 * rows back, and getCacheKey builds each podcast's cache-entry key from its REST path. The
 * favourite column is handled apart: fillValues writes it only when the flag is known, and
 * refreshUnfavourites hands this DAO, the current user's podcasts key from getFilterKey and the id
 * and favourite columns to FavouriteFlagUpdater.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached podcasts (table "podcasts"), read back through {@link PodcastCursor}.
 */
public final class PodcastTable extends AbstractCacheDao<Podcast, String> {

    /**
     * The class keeps no state; the cache database and the cache-entry DAO go straight to
     * AbstractCacheDao.
     */
    public PodcastTable(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "podcasts";
    }

    /**
     * Formats the id into the RestPath.PODCAST pattern, so a podcast's cache key is built from the
     * same path pattern that names it; getId supplies that id for a stored podcast.
     */
    @Override
    public final String getCacheKey(Object id) {
        return String.format(RestPath.PODCAST.pattern, id);
    }

    @Override
    protected final String getId(Podcast podcast) {
        return podcast.id;
    }

    @Override
    public final Column getIdColumn() {
        return PodcastColumns.idColumn;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ObjectCreator<Podcast> wrapCursor(@NonNull Cursor cursor) {
        return new PodcastCursor<>(cursor);
    }

    /**
     * Fills the values of a podcast. A partial (light) podcast writes only the fields it has, so
     * the stored ones stay as they are.
     */
    @Override
    final void fillValues(ContentValues values, Podcast podcast, boolean readWhole) {
        // Thirteen columns go through ContentValuesUtils with the same readWhole flag; favourite,
        // the fourteenth, is put directly below instead.
        ContentValuesUtils.putString(values, PodcastColumns.idColumn.name, podcast.id, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.titleColumn.name, podcast.title, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.descriptionColumn.name, podcast.description, readWhole);
        ContentValuesUtils.putBoolean(values, PodcastColumns.availableColumn.name, podcast.available, readWhole);
        ContentValuesUtils.putInteger(values, PodcastColumns.ratingColumn.name, podcast.rating, readWhole);
        ContentValuesUtils.putLong(values, PodcastColumns.fansColumn.name, podcast.fans, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.linkColumn.name, podcast.link, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.shareColumn.name, podcast.share, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.pictureColumn.name, podcast.picture, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.typeColumn.name, podcast.type, readWhole);
        ContentValuesUtils.putBoolean(values, PodcastColumns.directStreamingColumn.name, podcast.directStreaming, readWhole);
        ContentValuesUtils.putString(values, PodcastColumns.md5ImageColumn.name, podcast.md5Image, readWhole);
        ContentValuesUtils.putBoolean(values, PodcastColumns.adsAllowedColumn.name, podcast.adsAllowed, readWhole);
        // The favourite flag is only written when it is known
        if (podcast.favourite != null) {
            // A null favourite leaves the key out of the values entirely, so this write carries
            // nothing for that column rather than clearing it.
            values.put(PodcastColumns.favouriteColumn.name, podcast.favourite);
        }
    }

    @Override
    public final List<Column> getExtraColumns() {
        // Lists the same fourteen columns that fillValues writes, in the same order; a column
        // added to PodcastColumns needs adding both here and in fillValues.
        List<Column> columns = new ArrayList<Column>();
        columns.add(PodcastColumns.idColumn);
        columns.add(PodcastColumns.titleColumn);
        columns.add(PodcastColumns.descriptionColumn);
        columns.add(PodcastColumns.availableColumn);
        columns.add(PodcastColumns.ratingColumn);
        columns.add(PodcastColumns.fansColumn);
        columns.add(PodcastColumns.linkColumn);
        columns.add(PodcastColumns.shareColumn);
        columns.add(PodcastColumns.pictureColumn);
        columns.add(PodcastColumns.typeColumn);
        columns.add(PodcastColumns.directStreamingColumn);
        columns.add(PodcastColumns.md5ImageColumn);
        columns.add(PodcastColumns.adsAllowedColumn);
        columns.add(PodcastColumns.favouriteColumn);
        return columns;
    }

    /**
     * The key is the USER_PODCASTS path formatted with the user id read from databaseHelper at
     * call time, so it follows whichever user is current when asked.
     */
    @Override
    protected final String getFilterKey() {
        // The user's podcasts list decides which podcasts are favourites
        return String.format(RestPath.USER_PODCASTS.pattern, databaseHelper.getUserId());
    }

    @Override
    public final int refreshUnfavourites() {
        // Delegates to FavouriteFlagUpdater with the user's podcasts key from getFilterKey and the
        // id and favourite columns, and returns its int result unchanged.
        return FavouriteFlagUpdater.clearFavouriteFlags(this, getFilterKey(), PodcastColumns.idColumn,
                PodcastColumns.favouriteColumn);
    }

    @Override
    @Nullable
    protected final Column getFavouriteColumn() {
        // Returns the same column object that fillValues and refreshUnfavourites use.
        return PodcastColumns.favouriteColumn;
    }

    public interface PodcastColumns {
        Column idColumn = new Column("ID", "TEXT").markNotNullAndUnique();
        Column titleColumn = new Column("TITLE", "TEXT");
        Column descriptionColumn = new Column("DESCRIPTION", "TEXT");
        Column availableColumn = new Column("AVAILABLE", "INTEGER");
        Column ratingColumn = new Column("RATING", "INTEGER");
        /**
         * Stored as NB_FANS, so the field name and the column name differ.
         */
        Column fansColumn = new Column("NB_FANS", "INTEGER");
        Column linkColumn = new Column("LINK", "TEXT");
        Column shareColumn = new Column("SHARE", "TEXT");
        Column pictureColumn = new Column("PICTURE", "TEXT");
        Column typeColumn = new Column("TYPE", "TEXT");
        Column directStreamingColumn = new Column("DIRECT_STREAMING", "INTEGER");
        Column md5ImageColumn = new Column("MD5_IMAGE", "TEXT");
        Column adsAllowedColumn = new Column("ADS_ALLOWED", "INTEGER");
        /**
         * Built by the artist DAO's shared factory rather than declared here, so its name and type
         * follow that definition.
         */
        Column favouriteColumn = ArtistDao.ArtistColumns.createFavouriteColumn();
    }
}
