package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a tag (theme radio) page: the covers of its tracks after the first one, which the
 * header shows with the mosaic.
 */
public final class PlaylistHolder extends RowFactoryAdapter {

    public PlaylistHolder(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks) {
        super(rowFactories, callbacks);
    }

    /**
     * Rebuilds the page from the radio's tracks, titled with the radio's title. The mosaic's
     * covers are the header's: the cover rows start after the first track. The mode becomes 1
     * with more than one track and 16 (empty) otherwise.
     */
    public final void setData(@NonNull PlaylistData4 radio, @NonNull List<String> mosaicUrls, @Nullable IndexCursor tracks) {
        final List<SectionBase> sections = new ArrayList<>();
        if (tracks != null && tracks.getPosition() > 1) {
            final CoverItem covers = new CoverItem(tracks, radio.title);
            covers.contentDescription = radio.title;
            sections.add(covers);
        }
        setSections(sections);
        markLoaded();
        setMode(sections.isEmpty() ? 16 : 1);
    }
}
