package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The artists of a search page (PageBundle), held in memory.
 */
public final class AlbumData extends ItemListBase<Artist> {

    /**
     * Private constructor, so instances come only from create().
     */
    private AlbumData(@NonNull List<Artist> items) {
        super(items);
    }

    /**
     * Maps a null list to null instead of an empty list.
     */
    @Nullable
    public static AlbumData create(@Nullable List<Artist> items) {
        return items == null ? null : new AlbumData(items);
    }
}
