package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The podcasts of a search page (PageBundle), held in memory.
 */
public final class RadioData extends ItemListBase<Show> {

    /**
     * Private constructor, so instances come only from create().
     */
    private RadioData(@NonNull List<Show> items) {
        super(items);
    }

    /**
     * Maps a null list to null instead of an empty list.
     */
    @Nullable
    public static RadioData create(@Nullable List<Show> items) {
        return items == null ? null : new RadioData(items);
    }
}
