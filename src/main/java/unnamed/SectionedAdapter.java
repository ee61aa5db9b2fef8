package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Adapter organised as a NavigableMap of sections
 */

public abstract class SectionedAdapter<S extends AdapterSection> extends LyricsAdapterBase {

    /**
     * Keyed by each section's first adapter position; floorKey finds the section holding a
     * position.
     */
    @NonNull protected final NavigableMap<Integer, S> sections = new TreeMap<Integer, S>() {
    };



    private int itemCount;

    @Override
    public int getLyricCount() {
        return itemCount;
    }


    @IdRes
    @Override
    public int getLyricLayoutId(int position) {
        // The position must be at or after the first section's offset; otherwise floorKey returns
        // null and unboxing throws.
        Integer offset = sections.floorKey(position);
        S section = getSection(offset);
        int sectionPosition = position - offset; // zero based within the section
        int elementPosition = getSectionPosition(section, sectionPosition);
        return section.getViewType(getSectionType(section, sectionPosition), elementPosition);
    }


    @Override
    public final long getLyricItemId(int position) {
        if (!hasStableIds()) {
            // Without stable ids, the position itself is the id.
            return position;
        }
        if (position < getHeaderCount()) {
            if (!hasStableIds()) {
                return position;
            }
            // Positions before the first section use their view type as id.
            return getItemViewType(position);
        }
        Integer offset = sections.floorKey(position);
        if (offset == null) {
            // Falls back to the superclass id when no section starts at or before this position.
            return super.getItemId(position);
        }
        S section = getSection(offset);
        int sectionPosition = position - offset; // zero based within the section
        int elementPosition = getSectionPosition(section, sectionPosition);
        return section.getItemId(getSectionType(section, sectionPosition), elementPosition);
    }

    final S getSection(Integer offset) {
        return sections.get(offset);
    }

    /**
     * @return 1 for the header, 2 for the footer, 0 for a body item
     */
    static int getSectionType(AdapterSection section, int sectionPosition) {
        // shortcut header
        if (sectionPosition == 0 && section.hasHeader()) {
            return 1;
        }
        // For example, a header, 3 items and a footer give size 5: header at 0, body at 1 to 3,
        // footer at 4.
        int lastInnerPosition = getSectionSize(section) - 1; // body position are zero based
        if (sectionPosition == lastInnerPosition && section.hasFooter()) {
            return 2;
        }
        return 0;

    }

    private static int getSectionSize(AdapterSection section) {
        return (section.hasHeader() ? 1 : 0) + section.getItemCount() + (section.hasFooter() ? 1 : 0);
    }

    static int getSectionPosition(AdapterSection section, int position) {
        // Removes the header slot, so position 2 under a header is body item 1. The footer maps to
        // getItemCount().
        return position - (section.hasHeader() ? 1 : 0);
    }

    public void setSections(@NonNull List<S> sections) {
        this.sections.clear();
        // Offsets start after the leading positions reported by getHeaderCount.
        this.itemCount = getHeaderCount();

        // organise the sections in the map by offset/rank
        int i = 0;
        for (S section: sections) {
            section.sectionIndex = i;
            this.sections.put(this.itemCount, section);
            // For example, with no header count, sections of sizes 5 and 3 get keys 0 and 5, and
            // itemCount becomes 8.
            this.itemCount = getSectionSize(section) + this.itemCount;
            ++i;
        }
        new StringBuilder("Just set ").append(sections.size()).append(" sections");
        DebugLog.e();
    }

    /**
     * Utility for synchronously refreshing an adapter with a new set of sections
     * @param notify whether to notify the refresh to the GUI (should be called on UI Thread)
     */
    @UiThread
    protected final void refreshSections(boolean notify) {
        // Copies the sections in key order before setSections clears the map, then recomputes
        // sizes and offsets.
        setSections(new ArrayList<>(sections.values()));
        if (notify) {
            notifyDataSetChanged();
        }
    }


    /**
     * Empty method to be overridden to offset corresponding positions
     * @return the number of positions before the first section
     */
    public int getHeaderCount() {
        return 0;
    }

    public final void bindSectionItem(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads) {
        Integer offset = this.sections.floorKey(position);
        S section = getSection(offset);
        int sectionPosition = position - offset; // zero based within the section
        int elementPosition = getSectionPosition(section, sectionPosition);
        section.bindViewHolder(holder, getSectionType(section, sectionPosition), elementPosition, payloads);
    }




    protected static int clampCount(EntityCursor cursor, int count) {
        // The cursor's position is the upper bound here, not its count.
        return Math.min(cursor.getPosition(), count);
    }
}
