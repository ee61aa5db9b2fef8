/*
 * Puts every item into one untitled section, sorting the items first when a comparator was given.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * simply wraps a list of objects into a partition instance, sorting it first if a comparator is set
 */
public final class FlatSectionSorter<T> implements SectionSorter<T> {
    private Comparator<T> comparator;

    public FlatSectionSorter() {
    }

    public FlatSectionSorter(@Nullable Comparator<T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends T>> sections, @NonNull List<T> items) {
        // The sort runs in place on the caller's list, so that list's order changes. With no
        // comparator, or an empty list, the input order is kept.
        if (this.comparator != null && !items.isEmpty()) {
            Collections.sort(items, this.comparator);
        }
        sections.clear();
        sections.add(new Section("__", items));
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator<T> getComparator() {
        return this.comparator;
    }
}
