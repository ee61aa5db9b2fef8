package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Groups a list of items into sections.
 *
 * @param <T> type of the items
 */
public interface SectionSorter<T> {
    /**
     * Replaces the contents of sections with the grouped items.
     */
    void fillSections(@NonNull ArrayList<Section<? extends T>> sections, @NonNull List<T> items);

    boolean isFlat();

    /**
     * May be null when there is no ordering.
     */
    @Nullable
    Comparator<T> getComparator();
}
