/*
 * Maps rows of an Android Cursor to Podcast objects and reads single podcast fields from the
 * current row without building one. The constructor resolves every column index by name once. Each
 * getter and bind step then reads at the cursor's present position, so the caller moves the cursor
 * before calling create or a getter. createPodcast builds a new Podcast and fills it through
 * bindPodcast; PodcastForUserCursor overrides both to add its own columns.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PodcastCursor<T extends Podcast> implements ObjectCreator, PodcastData {

    /**
     * Package-visible so PodcastForUserCursor can read its extra columns from the same cursor.
     */
    @NonNull
    Cursor cursor;
    /**
     * Indexes come from getColumnIndex, which returns -1 for a name the cursor lacks. They do not
     * change after construction.
     */
    private int idColumn;
    private int titleColumn;
    private int descriptionColumn;
    private int availableColumn;
    private int ratingColumn;
    private int fansColumn;
    private int linkColumn;
    private int shareColumn;
    private int pictureColumn;
    private int typeColumn;
    private int directStreamingColumn;
    private int md5ImageColumn;
    private int adsAllowedColumn;
    private int favouriteColumn;

    public PodcastCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;
        this.idColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.idColumn.name);
        this.titleColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.titleColumn.name);
        this.descriptionColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.descriptionColumn.name);
        this.availableColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.availableColumn.name);
        this.ratingColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.ratingColumn.name);
        this.fansColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.fansColumn.name);
        this.linkColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.linkColumn.name);
        this.shareColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.shareColumn.name);
        this.pictureColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.pictureColumn.name);
        this.typeColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.typeColumn.name);
        this.directStreamingColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.directStreamingColumn.name);
        this.md5ImageColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.md5ImageColumn.name);
        this.adsAllowedColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.adsAllowedColumn.name);
        this.favouriteColumn = cursor.getColumnIndex(PodcastTable.PodcastColumns.favouriteColumn.name);
    }

    @NonNull
    @Override
    public Object create() {
        // ObjectCreator entry point. It dispatches to createPodcast, so overriding createPodcast
        // also changes what this returns.
        return createPodcast();
    }

    @Nullable
    @Override
    public final String getDescription() {
        return CursorUtils.getString(cursor, descriptionColumn);
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return CursorUtils.getString(cursor, md5ImageColumn);
    }

    @Nullable
    @Override
    public final String getTitle() {
        return CursorUtils.getString(cursor, titleColumn);
    }

    @NonNull
    public T createPodcast() {
        // The unchecked cast always yields a plain Podcast. A subclass whose T is a Podcast
        // subtype therefore overrides this method, as PodcastForUserCursor does.
        T result = (T) new Podcast();
        bindPodcast(result);
        return result;
    }

    public void bindPodcast(@NonNull T podcast) {
        // id, available, rating, fans, link, share and picture have no getter here, so they are
        // read directly by column.
        podcast.id = CursorUtils.getString(cursor, this.idColumn);
        podcast.title = getTitle();
        podcast.description = getDescription();
        podcast.available = CursorUtils.getBooleanOrNull(cursor, availableColumn);
        podcast.rating = CursorUtils.getIntOrNull(cursor, ratingColumn);
        podcast.fans = CursorUtils.getLongOrNull(cursor, fansColumn);
        podcast.link = CursorUtils.getString(cursor, linkColumn);
        podcast.share = CursorUtils.getString(cursor, shareColumn);
        podcast.picture = CursorUtils.getString(cursor, pictureColumn);
        // The remaining fields go through the getters, so they match what a wrapper over this
        // reader reports for the same row.
        podcast.type = getType();
        podcast.md5Image = getMd5Image();
        podcast.directStreaming = getDirectStreaming();
        podcast.adsAllowed = getAdsAllowed2();
        // isFavourite uses getBoolean rather than an OrNull variant, and setEnabled takes a
        // primitive, so favourite ends up TRUE or FALSE.
        podcast.setEnabled(isFavourite());
   }

    @Nullable
    @Override
    public final String getType() {
        return CursorUtils.getString(cursor, typeColumn);
    }

    @Nullable
    @Override
    public final Boolean getAdsAllowed2() {
        return CursorUtils.getBooleanOrNull(cursor, adsAllowedColumn);
    }

    @Nullable
    @Override
    public final Boolean getDirectStreaming() {
        return CursorUtils.getBooleanOrNull(cursor, directStreamingColumn);
    }

    @Override
    public final boolean isFavourite() {
        return CursorUtils.getBoolean(cursor, favouriteColumn);
    }

}
