/*
 * Collects KeyedSections in insertion order so that SectionedList can flatten them and count their
 * items.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class SectionedListBuilder<T> {

    @NonNull
    final List<KeyedSection<T>> sections = new LinkedList<>();

    public SectionedListBuilder() {
    }

    /**
     * The given list becomes one NO_ID section without being copied.
     */
    public SectionedListBuilder(final List<T> flatList) {
        this.addSection(new KeyedSection<>(flatList));
    }

    public final int count() {
        int count = 0;

        for (final KeyedSection<T> s : this.sections) {
            count += s.items.size();
        }

        return count;
    }

    public final void addSection(final KeyedSection<T> section) {
        this.sections.add(section);
    }

    /**
     * Concatenates the section items into a new list in section order; with no sections it returns
     * an empty list.
     */
    public final List<T> flatten() {
        final List<T> items = new LinkedList<>();


        for (final KeyedSection<T> s : this.sections) {
            items.addAll(s.items);
        }

        return items;
    }
}
