/*
 * Creates row holders for a sectioned grid: three fixed view types get the shared header or lyric
 * holders, and every other type is looked up among the factories passed in. Binding follows the
 * inherited mode: mode 1 binds a section item, mode 8 binds a WrapperViewHolder, and other modes
 * bind nothing here.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A page adapter whose rows of each view type come from the factory given for that type; the
 * header, lyric, loading, error and empty views are the shared ones of the section adapter.
 */
public abstract class RowFactoryAdapter extends GridSectionedAdapter<SectionBase> {
    /**
     * Keyed by view type; consulted only for types the switch does not handle.
     */
    @NonNull
    private final SparseArray<LyricsViewHolderFactoryBase> rowFactories;
    @NonNull
    private final ItemCallbacks callbacks;

    protected RowFactoryAdapter(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks) {
        this.rowFactories = rowFactories;
        this.callbacks = callbacks;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Two of the fixed types share the header holder; only the lyric holder also gets the
        // callbacks.
        switch (viewType) {
            case 2131755181:
            case 2131755164:
                return createHeaderViewHolder(inflater, parent);
            case 2131755167:
                return createLyricViewHolder(inflater, parent, this.callbacks);
        }
        final LyricsViewHolderFactoryBase factory = this.rowFactories.get(viewType);
        // An unmapped view type throws instead of handing RecyclerView a null holder.
        if (factory == null) {
            throw new IllegalStateException("No row factory for view type " + viewType);
        }
        return factory.createViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Switches on the adapter's mode, not on the row's view type, so in mode 1 every holder
        // must be a LyricsViewHolderRoot.ViewHolder or the cast throws.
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
