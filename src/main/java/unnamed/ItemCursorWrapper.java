/*
 * Adapts a Cursor to CachingEntityCursor for album items and answers single-field queries by
 * forwarding to reader, the ItemCursor kept by the base class. The class stays open and generic in
 * CREATOR, so AlbumForUserCursorWrapper can extend it with an AlbumForUserCursor and add getters.
 * Every getter here is final, so subclasses cannot redefine them. Nothing is stored here; each
 * call reads the reader's current row.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ItemCursorWrapper<T extends Album, CREATOR extends ItemCursor<T>> extends CachingEntityCursor<T, CREATOR> implements ItemCursorView<T> {

    /**
     * Both arguments pass straight to the base class, which keeps the Cursor and the reader.
     */
    public ItemCursorWrapper(@NonNull Cursor cursor, @NonNull CREATOR creator) {
        super(cursor, creator);
    }

    /**
     * Forwarding only: to change which column a value comes from, edit ItemCursor.
     */
    @Override
    @Nullable
    public final String getType() {
        return reader.getType();
    }

    @Override
    @Nullable
    public final Integer getVersion() {
        return reader.getVersion();
    }

    @Override
    @Nullable
    public final String getLink() {
        return reader.getLink();
    }

    @Override
    @Nullable
    public final Long getTimestamp() {
        return reader.getTimestamp();
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return reader.getDuration();
    }

    @Override
    @Nullable
    public final String getLabel() {
        return reader.getLabel();
    }

    @Override
    @Nullable
    public final String getSummary() {
        return reader.getSummary();
    }

    @Override
    @Nullable
    public final String getImageUrl() {
        return reader.getImageUrl();
    }

    @Override
    @Nullable
    public final String getThumbnail() {
        return reader.getThumbnail();
    }

    @Override
    @Nullable
    public final Integer getLevel() {
        return reader.getLevel();
    }

    @Override
    @Nullable
    public final String getCategory() {
        return reader.getCategory();
    }

    @Override
    @Nullable
    public final Integer getCount2() {
        return reader.getCount2();
    }

    @Override
    public final boolean isEnabled() {
        return reader.isEnabled();
    }
}
