/*
 * Hands a radio mix, its mosaic image URLs and its track cursor to the PlaylistHolder, then
 * reschedules the header's scroll update and applies the holder's mode. The mode is read after
 * setData, so it reflects the new data.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class TagsHeaderController extends BaseHeroController<PlaylistHolder, TagsHeader> {
    public TagsHeaderController(@NonNull PlaylistHolder adapter, @NonNull TagsHeader header) {
        super(adapter, header);
    }

    public final void bind(@NonNull RadioMix playlistData,
                           @NonNull List<String> mosaicUrls,
                           @NonNull IndexCursor tracksCursor) {
        final PlaylistHolder adapter = this.adapter;
        adapter.setData(playlistData, mosaicUrls, tracksCursor);
        this.imageAdapter.scheduleScrollUpdate();
        this.applyState(adapter.mode);
    }
}
