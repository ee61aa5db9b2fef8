/*
 * Abstract item model that fixes the type code and display name, and leaves subclasses to supply
 * the key, title, subtitle, count, enabled flag, album cover, index and timestamp. The nested
 * Builder extends the LiveStreamingData builder and attaches its own attributes array to the item
 * that the parent builder produces.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

/**
 * Every item reports view type 5 and uses its title as its display name, so getDisplayName can return null.
 */
public abstract class BaseItem implements ItemInfo {
    public SparseArray<String> attributes;

    public static CachedDao.Mapper<BaseItem, String> getTypeAdapter() {
        return LiveStreamingData.TABLE_INFO;
    }

    @Override
    public final int getTypeCode() {
        return 5;
    }

    @Override
    public final String getDisplayName() {
        return getTitle();
    }

    public abstract String getKey();

    @Nullable
    public abstract String getTitle();

    @Nullable
    public abstract String getSubtitle();

    public abstract int getCount();

    public abstract boolean isEnabled();

    @Nullable
    public abstract String getAlbumCover();

    public abstract int getIndex();

    public abstract long getTimestamp();

    public static final class Builder extends LiveStreamingData.Builder {
        public SparseArray<String> attributes = new SparseArray(5);

        @NonNull
        @Override
        public final BaseItem build() {
            BaseItem base = super.build();
            // The item receives this same SparseArray instance, not a copy, so changes made
            // through the builder after build() also show in the built item.
            base.attributes = this.attributes;
            return base;
        }
    }

    public static final class CursorItem extends LiveStreamingData.LiveStreamingCursorList {
        public CursorItem(@NonNull Cursor cursor) {
            super(cursor);
        }
    }
}
