package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class CategoryListImpl extends ItemListBase<AlbumModel> implements CategoryList {

    /**
     * Private constructor, so instances come only from create().
     */
    private CategoryListImpl(@NonNull List<AlbumModel> items) {
        super(items);
    }

    /**
     * Maps a null list to null instead of an empty list.
     */
    @Nullable
    public static CategoryListImpl create(@Nullable List<AlbumModel> items) {
        return items == null ? null : new CategoryListImpl(items);
    }
}
