/*
 * Creates and binds section-title rows. Each holder is made by SectionTitleViewHolder.create with
 * a fixed layout and the listener given to the constructor. Binding casts the item to HomeSection
 * and the holder to SectionTitleViewHolder, so any other type throws ClassCastException, and the
 * payload list is ignored.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.LyricsViewHolderRoot.ViewHolder;

import java.util.List;

@Deprecated
public final class LyricsViewHolderFactory implements LyricsViewHolderFactoryBase<HomeSection> {

    private final ItemActionListener itemAdapter;
    @LayoutRes
    private final int layoutRes;

    public LyricsViewHolderFactory(ItemActionListener itemAdapter) {
        this.itemAdapter = itemAdapter;
        layoutRes = 2130968731;
    }

    @Override
    public final ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return SectionTitleViewHolder.create(inflater, parent, layoutRes, itemAdapter);
    }

    @Override
    public final void bindViewHolder(Object item, ViewHolder viewHolder, List list) {
        HomeSection homeSection = (HomeSection) item;
        SectionTitleViewHolder textItemViewHolder = (SectionTitleViewHolder) viewHolder;
        textItemViewHolder.bindItem(homeSection);
    }
}
