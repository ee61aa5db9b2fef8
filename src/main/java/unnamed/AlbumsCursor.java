package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The playlists of a search page (PageBundle), held in memory.
 */
public final class AlbumsCursor extends ItemListBase<Playlist> {

    /**
     * Private constructor, so instances come only from create().
     */
    private AlbumsCursor(@NonNull List<Playlist> items) {
        super(items);
    }

    /**
     * Maps a null list to null instead of an empty list.
     */
    @Nullable
    public static AlbumsCursor create(@Nullable List<Playlist> items) {
        return items == null ? null : new AlbumsCursor(items);
    }
}
