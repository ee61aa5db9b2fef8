/*
 * Makes the horizontal-list rows of titled sections. Each holder is built once with the fragment,
 * item actions, item provider and spacing flag given here; each bind then gives it only the
 * HomeSection to show. Holders made by one binder share that configuration.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The content row of a titled section ({@link TitledItemSection}): its {@link HomeSection} shown as
 * a horizontal list of items.
 */
public final class SortableItemsBinder implements LyricsViewHolderFactoryBase<HomeSection> {
    @NonNull
    private final Fragment fragment;
    @NonNull
    private final ItemActions itemActions;
    @NonNull
    private final ItemsProvider itemsProvider;
    /** Whether the list gets the outer content spacing. */
    private final boolean contentSpacing;

    public SortableItemsBinder(@NonNull Fragment fragment, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, boolean contentSpacing) {
        this.fragment = fragment;
        this.itemActions = itemActions;
        this.itemsProvider = itemsProvider;
        this.contentSpacing = contentSpacing;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // All configuration goes in when the holder is created, so changing it later means
        // creating new holders, not rebinding.
        return HorizontalListHolder.create(inflater, parent, fragment, itemActions, itemsProvider, contentSpacing);
    }

    /**
     * The casts need holders made by createViewHolder and HomeSection items, or a
     * ClassCastException follows. Payloads are ignored, so a partial update redraws the whole
     * section.
     */
    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((HorizontalListHolder) holder).updateData((HomeSection) item);
    }
}
