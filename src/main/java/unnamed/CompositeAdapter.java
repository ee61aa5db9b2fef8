/*
 * Stacks several sections into one list. The constructor subscribes to each child, collects the
 * children that accept flags and computes a combined span, then build() records each child's start
 * position in a sorted map. Every positional query rebuilds the map if it is stale, finds the
 * child with the greatest start not above the position, and forwards the position relative to that
 * start. A child's change marks the map stale, recomputes the span and passes onChanged on to this
 * adapter's own observers.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class CompositeAdapter implements PositionLookup, SectionFlags.Flagged, Section<Object>, Section.Observer {
    @NonNull
    private final Section[] sections;
    @NonNull
    private List<Section.Observer> observers;
    /**
     * Children that accept flags, in constructor order; setFlags forwards to each of them.
     */
    @NonNull
    private final List<SectionFlags.Flagged> innerObservers;
    /**
     * False means offsets and count are stale; every query calls build() first, which recomputes
     * them only in that case.
     */
    private boolean built;
    // Start position of each section mapped to that section.
    private NavigableMap<Integer, Section> offsets;
    private int count;
    /**
     * Combined span of all children, written as a side effect of accumulateSpan; it starts at 1,
     * so an adapter with no sections reports 1.
     */
    private int spanSize;

    @NonNull
    public static CompositeAdapter of(@NonNull Section... items) {
        return new CompositeAdapter(items);
    }

    private CompositeAdapter(@NonNull Section... items) {
        this.observers = new LinkedList<>();
        this.innerObservers = new LinkedList<>();
        this.built = false;
        this.offsets = new TreeMap<>();
        this.count = 0;
        this.spanSize = 1;
        this.sections = items;
        int absoluteSpan = 1;

        for (Section section : items) {
            // Subscribing makes each child's change call onChanged here, which marks the offsets
            // stale.
            section.addObserver(this);
            if (section instanceof SectionFlags.Flagged) {
                this.innerObservers.add((SectionFlags.Flagged) section);
            }
            absoluteSpan = this.accumulateSpan(absoluteSpan, section);
        }
        this.build();
    }

    // Multiplies the running span by the section's span unless it already divides it.
    private int accumulateSpan(int absoluteSpan, Section item) {
        // Example with spans 2, 3, 4: 1 becomes 2, then 6, and since 6 % 4 is 2 it becomes 24. A
        // child's span must not be zero, because the modulo divides by it.
        int span = item.getSpanSize();
        int tempAbsolute = absoluteSpan;
        if (absoluteSpan % span != 0) {
            tempAbsolute = absoluteSpan * span;
        }
        // The assignment also stores the running value in spanSize, so after the loop the field
        // holds the final product.
        return this.spanSize = tempAbsolute;
    }

    private void build() {
        if (!this.built) {
            this.built = true;
            this.offsets.clear();
            int offset = 0;
            Section[] sections = this.sections;

            for (Section section : sections) {
                // A child with zero items shares its start with the next child, so put replaces
                // its entry and position lookups never land on it. Example: counts 2, 0, 3 leave
                // keys 0 and 2, with key 2 mapping to the third child.
                this.offsets.put(offset, section);
                offset += section.getItemCount();
            }
            this.count = offset;
        }
    }

    private Map.Entry<Integer, Section> findSection(int position) {
        // Example: counts 2 and 3 give keys 0 and 2, so position 3 maps to the second child at
        // local position 1. A negative position or an empty map gives null.
        return this.offsets.floorEntry(position);
    }

    @Override
    public final int getItemCount() {
        this.build();
        return this.count;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        this.build();
        Map.Entry<Integer, Section> sectionWithOffset = this.findSection(position);
        // Callers must pass a position from 0 to getItemCount()-1; a negative position yields no
        // entry, and the dereference then throws.
        return sectionWithOffset.getValue().getName(position - sectionWithOffset.getKey());
    }

    @Override
    public final void addObserver(Section.Observer observer) {
        this.observers.add(observer);
    }

    @Override
    public final boolean contains(@NonNull Section section) {
        return this.indexOfSection(section) >= 0;
    }

    @Override
    public final int getSpanSize() {
        return this.spanSize;
    }

    @Override
    public final int indexOf(@NonNull Section section) {
        this.build();
        // Returns an absolute row position. A direct match gives the child's start key, and a
        // nested lookup adds its own index to that key; for example, inner index 4 inside a child
        // starting at 10 gives 14.
        for (Map.Entry<Integer, Section> entry :
                this.offsets.entrySet()) {
            Section segment = entry.getValue();
            int offset = entry.getKey();
            if (segment == section) {
                return offset;
            }

            if (segment instanceof PositionLookup) {
                int index = ((PositionLookup) segment).indexOf(section);
                if (index >= 0) {
                    return offset + index;
                }
            }
        }

        return -1;
    }

    @Override
    public final void setFlags(int flags) {
        // The composite keeps no flags itself; each flag-aware child decides from its own mask
        // whether to show rows, and notifies this adapter when its flags change.
        for (SectionFlags.Flagged flaggedSection : this.innerObservers) {
            flaggedSection.setFlags(flags);
        }
    }

    @Override
    public final void removeObserver(Section.Observer observer) {
        this.observers.remove(observer);
    }

    @Override
    public final int getLayoutRes(int position) {
        this.build();
        Map.Entry<Integer, Section> sectionWithOffset = this.findSection(position);
        return sectionWithOffset.getValue().getLayoutRes(position - sectionWithOffset.getKey());
    }

    // Index of the section (or of the nested lookup containing it) among the sections.
    public final int indexOfSection(Section section) {
        this.build();
        int offset = 0;

        // Here offset counts map entries rather than rows, giving the child's ordinal. Nested
        // lookups are only asked whether they contain the section, so the ordinal of the
        // containing child is returned.
        for (Map.Entry<Integer, Section> entry : this.offsets.entrySet()) {
            Section sec = entry.getValue();
            if (sec == section) {
                return offset;
            }

            if (sec instanceof PositionLookup && ((PositionLookup) sec).contains(section)) {
                return offset;
            }

            ++offset;
        }

        return -1;
    }

    @Override
    public final void onChanged() {
        // This only marks the layout stale; the offsets are rebuilt lazily by the next query.
        this.built = false;

        int absoluteSpan = 1;
        Section[] sections = this.sections;

        for (Section item : sections) {
            absoluteSpan = this.accumulateSpan(absoluteSpan, item);
        }

        // Observers are told after the span is recomputed, so any of them reading getSpanSize sees
        // the new value.
        for (Section.Observer observer : this.observers) {
            observer.onChanged();
        }

    }

    @Override
    public final Object getItem(int position) {
        this.build();
        Map.Entry<Integer, Section> sectionWithOffset = this.findSection(position);
        return sectionWithOffset.getValue().getItem(position - sectionWithOffset.getKey());
    }

    @Override
    public final SectionParams getParams(int position) {
        this.build();
        Map.Entry<Integer, Section> sectionWithOffset = this.findSection(position);
        return sectionWithOffset.getValue().getParams(position - sectionWithOffset.getKey());
    }

    public final Section getSection(int position) {
        this.build();
        Map.Entry<Integer, Section> sectionWithOffset = this.findSection(position);
        // Returns null for a negative position.
        return sectionWithOffset == null ? null : sectionWithOffset.getValue();
    }
}
