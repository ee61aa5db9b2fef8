package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The radios of a search page (PageBundle), held in memory.
 */
public final class ChannelData extends ItemListBase<RadioMix> {

    /**
     * Private constructor, so instances come only from create().
     */
    private ChannelData(@NonNull List<RadioMix> items) {
        super(items);
    }

    /**
     * Maps a null list to null instead of an empty list.
     */
    @Nullable
    public static ChannelData create(@Nullable List<RadioMix> items) {
        return items == null ? null : new ChannelData(items);
    }
}
