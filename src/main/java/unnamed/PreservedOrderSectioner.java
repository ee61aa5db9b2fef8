/*
 * Puts every item in one untitled section, keeping items already in the shared currentItems list
 * in that order and appending the rest sorted by sortComparator.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class PreservedOrderSectioner<Model> implements SectionSorter<Model> {

    @NonNull
    private AtomicReference<List<Model>> currentItems;
    private final Comparator<Model> sortComparator;

    public PreservedOrderSectioner(@NonNull AtomicReference<List<Model>> currentItems, Comparator<Model> sortComparator) {
        this.currentItems = currentItems;
        this.sortComparator = sortComparator;
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator<Model> getComparator() {
        return sortComparator;
    }

    @Override
    public final void fillSections(ArrayList<Section<? extends Model>> currentSections, List<Model> data) {
        // Null or empty data leaves no sections at all.
        currentSections.clear();
        if (data == null || data.isEmpty())
            return;
        final List<Model> newSections = new ArrayList<Model>(data.size());
        // currentItems must hold a non-null list. With currentItems [C, A] and data [A, B, C, D],
        // retainAll keeps [C, A], the rest [B, D] are sorted and appended, giving [C, A, B, D];
        // matching uses equals.
        newSections.addAll(currentItems.get());
        newSections.retainAll(data);
        final List<Model> tier2Models = new ArrayList<Model>(data);
        tier2Models.removeAll(newSections);
        Collections.sort(tier2Models, sortComparator);
        newSections.addAll(tier2Models);
        currentSections.add(new Section<Model>("__", newSections));
    }
}
