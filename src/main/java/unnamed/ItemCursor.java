package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Reads one row of an album query into an Album. Only column indexes are kept, never row values,
 * so every getter reads whatever row the cursor is on when it is called.
 */
public class ItemCursor<T extends Album> implements ItemFields, ObjectCreator {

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
    @NonNull
    Cursor cursor;

    /**
     * Column indexes are looked up once here and reused for every row. getColumnIndex returns -1
     * for a column the query did not select.
     */
    public ItemCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;
        this.idColumn = cursor.getColumnIndex(MetadataStore.Columns.id.name);
        this.typeColumn = cursor.getColumnIndex(MetadataStore.Columns.type.name);
        this.titleColumn = cursor.getColumnIndex(MetadataStore.Columns.title.name);
        this.summaryColumn = cursor.getColumnIndex(MetadataStore.Columns.summary.name);
        this.detailColumn = cursor.getColumnIndex(MetadataStore.Columns.detail.name);
        this.linkColumn = cursor.getColumnIndex(MetadataStore.Columns.link.name);
        this.imageUrlColumn = cursor.getColumnIndex(MetadataStore.Columns.imageUrl.name);
        this.thumbnailColumn = cursor.getColumnIndex(MetadataStore.Columns.thumbnail.name);
        this.versionColumn = cursor.getColumnIndex(MetadataStore.Columns.version.name);
        this.categoryColumn = cursor.getColumnIndex(MetadataStore.Columns.category.name);
        this.countColumn = cursor.getColumnIndex(MetadataStore.Columns.count.name);
        this.durationColumn = cursor.getColumnIndex(MetadataStore.Columns.duration.name);
        this.ratingColumn = cursor.getColumnIndex(MetadataStore.Columns.rating.name);
        this.scoreColumn = cursor.getColumnIndex(MetadataStore.Columns.score.name);
        this.ownerColumn = cursor.getColumnIndex(MetadataStore.Columns.owner.name);
        this.sourceColumn = cursor.getColumnIndex(MetadataStore.Columns.source.name);
        this.tagColumn = cursor.getColumnIndex(MetadataStore.Columns.tag.name);
        this.urlColumn = cursor.getColumnIndex(MetadataStore.Columns.url.name);
        this.labelColumn = cursor.getColumnIndex(MetadataStore.Columns.label.name);
        this.descriptionColumn = cursor.getColumnIndex(MetadataStore.Columns.description.name);
        this.iconColumn = cursor.getColumnIndex(MetadataStore.Columns.icon.name);
        this.badgeColumn = cursor.getColumnIndex(MetadataStore.Columns.badge.name);
        this.levelColumn = cursor.getColumnIndex(MetadataStore.Columns.level.name);
        this.timestampColumn = cursor.getColumnIndex(MetadataStore.Columns.timestamp.name);
        this.nameColumn = cursor.getColumnIndex(MetadataStore.Columns.name.name);
        this.secondCountColumn = cursor.getColumnIndex(MetadataStore.Columns.secondCount.name);
        this.flagColumn = cursor.getColumnIndex(MetadataStore.Columns.flag.name);
    }

    @Override
    @Nullable
    public final String getType() {
        return CursorHelper.getString(cursor, typeColumn);
    }

    @Override
    @Nullable
    public final Integer getVersion() {
        return CursorHelper.getInt(cursor, versionColumn);
    }

    @Override
    @Nullable
    public final String getLink() {
        return CursorHelper.getString(cursor, urlColumn);
    }

    /**
     * Builds a new item from the current row, so call it once per cursor position. Each call
     * returns a separate object.
     */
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
        return (T) item;
    }

    /**
     * Final so subclasses add their own columns after calling this rather than replacing it, as
     * AlbumForUserCursor does. Every field is read from the same current row, so the cursor must
     * not move during the call.
     */
    public final void populate(@NonNull Album item) {
        item.albumId = CursorHelper.getString(cursor, idColumn);
        item.title = getType();
        item.upc = CursorHelper.getString(cursor, titleColumn);
        item.link = CursorHelper.getString(cursor, summaryColumn);
        item.share = CursorHelper.getString(cursor, detailColumn);
        item.cover = CursorHelper.getString(cursor, linkColumn);
        item.genreId = CursorHelper.getString(cursor, imageUrlColumn);
        item.label = CursorHelper.getString(cursor, thumbnailColumn);
        item.nbTracks = getVersion();
        item.fans = CursorHelper.getInt(cursor, categoryColumn);
        item.rating = CursorHelper.getInt(cursor, countColumn);
        item.releaseDate = getDuration();
        item.recordType = CursorHelper.getString(cursor, ratingColumn);
        item.available = CursorHelper.getBoolean(cursor, scoreColumn);
        item.tracklist = CursorHelper.getString(cursor, ownerColumn);
        item.explicitLyrics = CursorHelper.getBoolean(cursor, sourceColumn);
        item.type = CursorHelper.getString(cursor, tagColumn);
        item.md5Image = getLink();
        item.previewMd5 = getLabel();
        item.artistId = getSummary();
        item.artistName = getImageUrl();
        item.artistMd5Image = getThumbnail();
        item.durationSec = getTimestamp();
        item.contributors = getCategory();
        item.albumType = getCount2();
        item.artistRoleId = getLevel();
        // The only field set through a primitive boolean getter, so enabled is always true or
        // false and never null.
        item.setEnabled(isEnabled());
    }

    @Override
    @Nullable
    public final Long getTimestamp() {
        return CursorHelper.getLong(cursor, timestampColumn);
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return CursorHelper.getLong(cursor, durationColumn);
    }

    @Override
    @Nullable
    public final String getLabel() {
        return CursorHelper.getString(cursor, labelColumn);
    }

    @Override
    @Nullable
    public final String getSummary() {
        return CursorHelper.getString(cursor, descriptionColumn);
    }

    @Override
    @Nullable
    public final String getImageUrl() {
        return CursorHelper.getString(cursor, iconColumn);
    }

    @Override
    @Nullable
    public final String getThumbnail() {
        return CursorHelper.getString(cursor, badgeColumn);
    }

    @Override
    @Nullable
    public final Integer getLevel() {
        return CursorHelper.getInt(cursor, levelColumn);
    }

    @Override
    @Nullable
    public final String getCategory() {
        return CursorHelper.getString(cursor, nameColumn);
    }

    @Override
    @Nullable
    public final Integer getCount2() {
        return CursorHelper.getInt(cursor, secondCountColumn);
    }

    /**
     * Unlike the nullable Integer and Long getters, this returns a primitive, so callers get a
     * value even when the row holds none.
     */
    @Override
    public final boolean isEnabled() {
        return CursorHelper.getBooleanValue(cursor, flagColumn);
    }
}
