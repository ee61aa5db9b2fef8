/*
 * A sectioned grid adapter that merges each section's column count into one grid span count and
 * answers per-position width and decoration questions. Sections are stored by their start
 * position, and floorKey finds the section that owns an adapter position. computeSpanCount writes
 * each section's spanCount, which getItemWidth and getSpanSize-based decorations rely on, so it
 * must run first. Until markLoaded runs, getLyricCount reports 0. Recycled holders pass through
 * bindViewHolder to the registered decoration observers.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public abstract class GridSectionedAdapter<G extends SectionBase>
        extends SectionedAdapter<G> implements DecorationProvider {

    /**
     * This flag gates getLyricCount, and only markLoaded sets it.
     */
    public boolean loaded = false;
    private final DecorationObservable observers = new DecorationObservable();

    @Override
    public final int getLyricCount() {
        // No rows are reported until markLoaded has run.
        return loaded ? super.getLyricCount() : 0;
    }

    public final int getItemWidth(int outWidth, int position) {
        // Adapter headers, and every position when there are no sections, take the full width.
        if(!sections.isEmpty() && position >= getHeaderCount()) {
            // sections is keyed by start position, so the floor key is the start of the section
            // holding this position.
            Integer startPosition = sections.floorKey(position);
            if(startPosition != null) {
                int localPosition = position - startPosition;
                G section = getSection(startPosition);

                // Type 0 is an item row and type 1 is a header row. Any other kind falls through
                // to the full width.
                int type = getSectionType(section, localPosition);

                switch (type) {
                    case 0:
                        getSectionPosition(section, localPosition);
                        // For spanCount 1 or more this is outWidth / spanCount, so 1080 px over 3
                        // columns gives 360.
                        return outWidth * (Math.min(section.spanCount, 1)) / section.spanCount;
                    case 1:
                        // Header rows span the whole width.
                        return outWidth * section.spanCount / section.spanCount;
                }
            }
        }
        return outWidth;
    }

    /**
     * Computes the column count of each section and combines them into one span count.
     */
    public final int computeSpanCount(Context context, int width, int height) {
        // When there are no sections the result is -1.
        int result = -1;
        if (!sections.isEmpty()) {
            result = 1;
            for (Integer start : sections.keySet()) {
                G section = sections.get(start);
                int columns = section.computeColumns(context, width, height);
                section.spanCount = columns;
                // A section's column count multiplies the result only when it is not already a
                // multiple of it. For counts 2, 3, 2 the result goes 2, then 6, then stays 6.
                if(result % columns != 0) {
                    result *= columns;
                }
            }
        }
        return result;
    }

    @Nullable
    protected Drawable getSectionDrawable(G section, int position) {
        return null;
    }

    public final void registerObserver(DecorationProvider.Observer adapterDataObserver) {
        observers.registerObserver(adapterDataObserver);
    }

    public final void bindDecoration(SectionDecoration decoration, int position) {
        // Positions outside any section leave the decoration's fields as they were.
        if(!sections.isEmpty() && position >= getHeaderCount()) {
            Integer startPosition = sections.floorKey(position);
            if(startPosition != null) {
                G section = getSection(startPosition);
                decoration.drawable = getSectionDrawable(section, position);

                int localPosition = position - startPosition;
                int sectionPosition = getSectionPosition(section, localPosition);

                // Item rows take the section's selectable flag and span size. Headers use
                // hasHeader2 with span 0, and footers use hasFooter2 with getFooterSpan.
                switch(getSectionType(section, localPosition)) {
                    case 0:
                        decoration.enabled = section.isSelectable(sectionPosition);
                        decoration.spanSize = section.getSpanSize(sectionPosition);
                        decoration.valid = true;
                        break;
                    case 1:
                        decoration.enabled = section.hasHeader2();
                        decoration.spanSize = 0;
                        decoration.valid = true;
                        break;
                    case 2:
                        decoration.enabled = section.hasFooter2();
                        decoration.spanSize = section.getFooterSpan();
                        decoration.valid = true;
                        break;
                }
            }
        }
    }

    public final void bindViewHolder(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Observers hear of every recycled row: onViewRecycled goes through here.
        observers.notifyRecycled(holder);
    }

    public final void unregisterObserver(DecorationProvider.Observer adapterDataObserver) {
        observers.unregisterObserver(adapterDataObserver);
    }

    public final void clearMeasurements() {
        // Observers are told first, then the sections are rebuilt.
        observers.notifyCleared();
        refreshSections(true);
    }

    @CallSuper
    public final void markLoaded() {
        // Sections are refreshed and listeners notified, and only then is loaded set, which lets
        // getLyricCount report real rows.
        refreshSections(true);
        notifyDataSetChanged();
        loaded = true;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The recycle callback is routed through bindViewHolder, which runs the superclass
        // recycling and then notifies observers.
        bindViewHolder(((ViewHolder) holder));
    }
}
