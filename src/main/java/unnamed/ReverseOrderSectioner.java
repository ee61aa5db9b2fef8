/*
 * Shows tracks as one untitled section in reverse input order, so [a, b, c] becomes [c, b, a].
 * getComparator returns TrackReverseComparator, but fillSections does not sort with it; it only
 * reverses.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ReverseOrderSectioner implements SectionSorter<Track> {

    private final TrackReverseComparator orderComparator;

    public ReverseOrderSectioner() {
        orderComparator = new TrackReverseComparator();
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator getComparator() {
        return orderComparator;
    }

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends Track>> currentSections, @NonNull List<Track> newData) {
        currentSections.clear();
        // Null or empty input leaves currentSections empty.
        if (newData == null || newData.size() == 0)
            return;
        final int count = newData.size();
        // A new list, so newData itself is left unchanged.
        final List<Track> newSection = new ArrayList<Track>(count);
        for (int i = count - 1; i >= 0; i--) {
            newSection.add(newData.get(i));
        }
        currentSections.add(new Section<Track>("__", newSection));
    }

}
