package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The albums of a search page (PageBundle), held in memory.
 */
public final class PlaylistData extends ItemListBase<Album> {

    /**
     * Private constructor, so instances come only from create().
     */
    private PlaylistData(@NonNull List<Album> items) {
        super(items);
    }

    /**
     * Maps a null list to null instead of an empty list.
     */
    @Nullable
    public static PlaylistData create(@Nullable List<Album> items) {
        return items == null ? null : new PlaylistData(items);
    }
}
