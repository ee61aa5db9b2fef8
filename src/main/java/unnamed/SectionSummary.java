/*
 * Snapshot of one KeyedSection: its key becomes groupId and its items are copied, so later addItem
 * calls on the section don't appear here.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class SectionSummary<T> {


    public static final Integer NO_ID = -1;

    @NonNull
    public final Integer groupId;

    @NonNull
    private final List<T> items;

    public SectionSummary(final KeyedSection<T> section) {
        this.groupId = section.key;
        this.items = new ArrayList<>(section.items);
    }

    /**
     * Each call returns a new copy; editing it leaves the summary unchanged.
     */
    @NonNull
    public final List<T> getItems() {
        return new ArrayList<>(this.items);
    }
}
