/*
 * Reads album rows from a Cursor, either as single values through the ItemFields getters or as a
 * whole Album through populate. Column positions are resolved by name once in the constructor and
 * then reused, so each read is a lookup on whichever row the Cursor is currently on. populate is
 * final and is also called by subclasses such as AlbumForUserCursor, which fill their extra fields
 * after it. create and createItem build a new object on each call.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ItemCursor<T extends Album> implements ItemFields, ObjectCreator {

    /**
     * One position per named column from getColumnIndex, or -1 when the name is missing from the
     * projection; many of these have no getter and are read only inside populate.
     */
    private int idColumn;
    private int typeColumn;
    private int titleColumn;
    private int summaryColumn;
    private int detailColumn;
    private int linkColumn;
    private int imageUrlColumn;
    private int thumbnailColumn;
    private int versionColumn;
    private int categoryColumn;
    private int countColumn;
    private int durationColumn;
    private int ratingColumn;
    private int scoreColumn;
    private int ownerColumn;
    private int sourceColumn;
    private int tagColumn;
    private int urlColumn;
    private int labelColumn;
    private int descriptionColumn;
    private int iconColumn;
    private int badgeColumn;
    private int levelColumn;
    private int timestampColumn;
    private int nameColumn;
    private int secondCountColumn;
    private int flagColumn;
    /**
     * Package-private so that subclasses in this package, such as AlbumForUserCursor, can read
     * their own columns from the same Cursor.
     */
    @NonNull
    Cursor cursor;

    public ItemCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;
        this.idColumn = cursor.getColumnIndex(AlbumFormatter.Columns.id.name);
        this.typeColumn = cursor.getColumnIndex(AlbumFormatter.Columns.type.name);
        this.titleColumn = cursor.getColumnIndex(AlbumFormatter.Columns.title.name);
        this.summaryColumn = cursor.getColumnIndex(AlbumFormatter.Columns.summary.name);
        this.detailColumn = cursor.getColumnIndex(AlbumFormatter.Columns.detail.name);
        this.linkColumn = cursor.getColumnIndex(AlbumFormatter.Columns.link.name);
        this.imageUrlColumn = cursor.getColumnIndex(AlbumFormatter.Columns.imageUrl.name);
        this.thumbnailColumn = cursor.getColumnIndex(AlbumFormatter.Columns.thumbnail.name);
        this.versionColumn = cursor.getColumnIndex(AlbumFormatter.Columns.version.name);
        this.categoryColumn = cursor.getColumnIndex(AlbumFormatter.Columns.category.name);
        this.countColumn = cursor.getColumnIndex(AlbumFormatter.Columns.count.name);
        this.durationColumn = cursor.getColumnIndex(AlbumFormatter.Columns.duration.name);
        this.ratingColumn = cursor.getColumnIndex(AlbumFormatter.Columns.rating.name);
        this.scoreColumn = cursor.getColumnIndex(AlbumFormatter.Columns.score.name);
        this.ownerColumn = cursor.getColumnIndex(AlbumFormatter.Columns.owner.name);
        this.sourceColumn = cursor.getColumnIndex(AlbumFormatter.Columns.source.name);
        this.tagColumn = cursor.getColumnIndex(AlbumFormatter.Columns.tag.name);
        this.urlColumn = cursor.getColumnIndex(AlbumFormatter.Columns.url.name);
        this.labelColumn = cursor.getColumnIndex(AlbumFormatter.Columns.label.name);
        this.descriptionColumn = cursor.getColumnIndex(AlbumFormatter.Columns.description.name);
        this.iconColumn = cursor.getColumnIndex(AlbumFormatter.Columns.icon.name);
        this.badgeColumn = cursor.getColumnIndex(AlbumFormatter.Columns.badge.name);
        this.levelColumn = cursor.getColumnIndex(AlbumFormatter.Columns.level.name);
        this.timestampColumn = cursor.getColumnIndex(AlbumFormatter.Columns.timestamp.name);
        this.nameColumn = cursor.getColumnIndex(AlbumFormatter.Columns.name.name);
        this.secondCountColumn = cursor.getColumnIndex(AlbumFormatter.Columns.secondCount.name);
        this.flagColumn = cursor.getColumnIndex(AlbumFormatter.Columns.flag.name);
    }

    @Override
    @Nullable
    public final String getType() {
        return CursorUtils.getString(cursor, typeColumn);
    }

    @Override
    @Nullable
    public final Integer getVersion() {
        return CursorUtils.getIntOrNull(cursor, versionColumn);
    }

    /**
     * Reads the url column; populate copies the link column into cover instead.
     */
    @Override
    @Nullable
    public final String getLink() {
        return CursorUtils.getString(cursor, urlColumn);
    }

    @Override
    @NonNull
    public Object create() {
        return createItem();
    }

    // Builds a plain Album; subclasses override this to build their own item type.
    @NonNull
    public T createItem() {
        Album item = new Album();
        populate(item);
        // Unchecked cast: the object built here is always a plain Album, so it fits T only when T
        // is Album itself.
        return (T) item;
    }

    /**
     * Copies one row into item using this fixed column-to-field map, which does not match names:
     * the type column fills title, the title column fills upc, the summary column fills link, the
     * url column fills md5Image, and so on. Getters such as getType and getLink are reused here,
     * so changing the column a getter reads also changes what populate stores; keep both sides in
     * step.
     */
    public final void populate(@NonNull Album item) {
        item.albumId = CursorUtils.getString(cursor, idColumn);
        item.title = getType();
        item.upc = CursorUtils.getString(cursor, titleColumn);
        item.link = CursorUtils.getString(cursor, summaryColumn);
        item.share = CursorUtils.getString(cursor, detailColumn);
        item.cover = CursorUtils.getString(cursor, linkColumn);
        item.genreId = CursorUtils.getString(cursor, imageUrlColumn);
        item.label = CursorUtils.getString(cursor, thumbnailColumn);
        item.nbTracks = getVersion();
        item.fans = CursorUtils.getIntOrNull(cursor, categoryColumn);
        item.rating = CursorUtils.getIntOrNull(cursor, countColumn);
        item.releaseDate = getDuration();
        item.recordType = CursorUtils.getString(cursor, ratingColumn);
        item.available = CursorUtils.getBooleanOrNull(cursor, scoreColumn);
        item.tracklist = CursorUtils.getString(cursor, ownerColumn);
        item.explicitLyrics = CursorUtils.getBooleanOrNull(cursor, sourceColumn);
        item.type = CursorUtils.getString(cursor, tagColumn);
        item.md5Image = getLink();
        item.previewMd5 = getLabel();
        item.artistId = getSummary();
        item.artistName = getImageUrl();
        item.artistMd5Image = getThumbnail();
        item.durationSec = getTimestamp();
        item.contributors = getCategory();
        item.albumType = getCount2();
        item.artistRoleId = getLevel();
        // enabled receives a primitive boolean from isEnabled rather than a nullable value.
        item.setEnabled(isEnabled());
    }

    @Override
    @Nullable
    public final Long getTimestamp() {
        return CursorUtils.getLongOrNull(cursor, timestampColumn);
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return CursorUtils.getLongOrNull(cursor, durationColumn);
    }

    @Override
    @Nullable
    public final String getLabel() {
        return CursorUtils.getString(cursor, labelColumn);
    }

    /**
     * Like getImageUrl, getThumbnail, getCategory and getCount2, this getter reads a column whose
     * name differs from its own: description here, then icon, badge, name and secondCount.
     */
    @Override
    @Nullable
    public final String getSummary() {
        return CursorUtils.getString(cursor, descriptionColumn);
    }

    @Override
    @Nullable
    public final String getImageUrl() {
        return CursorUtils.getString(cursor, iconColumn);
    }

    @Override
    @Nullable
    public final String getThumbnail() {
        return CursorUtils.getString(cursor, badgeColumn);
    }

    @Override
    @Nullable
    public final Integer getLevel() {
        return CursorUtils.getIntOrNull(cursor, levelColumn);
    }

    @Override
    @Nullable
    public final String getCategory() {
        return CursorUtils.getString(cursor, nameColumn);
    }

    @Override
    @Nullable
    public final Integer getCount2() {
        return CursorUtils.getIntOrNull(cursor, secondCountColumn);
    }

    /**
     * Uses getBoolean rather than an OrNull variant, so the result is a primitive and cannot
     * report a missing value.
     */
    @Override
    public final boolean isEnabled() {
        return CursorUtils.getBoolean(cursor, flagColumn);
    }
}
