package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a tag (theme radio) page: the covers of its tracks after the first one, which the
 * header shows with the mosaic. The rows of each view type come from the factory given for that
 * type; the loading, error and empty views are the shared state views.
 */
public final class PlaylistHolder extends SectionAdapter2<SectionBase> {
    @NonNull
    private final SparseArray<LyricsViewHolderFactoryBase> rowFactories;
    @NonNull
    private final ItemCallbacks callbacks;

    public PlaylistHolder(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks) {
        this.rowFactories = rowFactories;
        this.callbacks = callbacks;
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

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2131755181:
            case 2131755164:
                return createHeaderViewHolder(inflater, parent);
            case 2131755167:
                return createLyricViewHolder(inflater, parent, this.callbacks);
        }
        final LyricsViewHolderFactoryBase factory = this.rowFactories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("No row factory for view type " + viewType);
        }
        return factory.createViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch (this.mode) {
            case 1:
                bindSectionItem((LyricsViewHolderRoot.ViewHolder) holder, position, payloads);
                break;
            case 8:
                ((WrapperViewHolder) holder).bind(super.scrollOffset, FormattedText.of("MS-global-navigationfailed"));
                break;
        }
    }
}
