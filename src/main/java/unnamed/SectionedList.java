/*
 * Freezes a SectionedListBuilder into a flat item list, a total count and one SectionSummary per
 * section, in the builder's order. The getters hand out copies, so the object doesn't change after
 * construction.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class SectionedList<T> {

    @NonNull
    private final List<T> items;

    @NonNull
    private final List<SectionSummary<T>> sections = new LinkedList<>();

    @NonNull
    public final int count;

    @SuppressWarnings("WeakerAccess")
    public SectionedList(@NonNull final SectionedListBuilder<T> builder) {
        this.items = builder.flatten();
        // count and flatten both sum the same sections, so count equals items.size(); e.g.
        // sections of 2 and 3 items give 5.
        this.count = builder.count();

        for (final KeyedSection<T> section : builder.sections) {
            this.sections.add(new SectionSummary<>(section));
        }
    }

    /**
     * Wraps the whole list as a single section with groupId NO_ID.
     */
    public SectionedList(@NonNull final List<T> flatList) {
        this(new SectionedListBuilder<>(flatList));
    }

    @NonNull
    public final List<T> getItems() {
        return new ArrayList<>(this.items);
    }

    @NonNull
    public final List<SectionSummary<T>> getSections() {
        return new ArrayList<>(this.sections);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }
}
