/*
 * Places each radio mix in one section for every Titled group it lists, so one mix can appear
 * under several groups. Sections live in a TreeMap ordered by LocalizedLabelComparator and rebuilt
 * on each fillSections call, and getComparator returns LabelComparator for the items.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public final class GroupSectioner implements SectionSorter<RadioMix> {

    private final TreeMap<Titled, Section<RadioMix>> sectionsByGroup;
    private final Comparator<RadioMix> itemComparator;

    public GroupSectioner() {
        this.sectionsByGroup = new TreeMap<Titled, Section<RadioMix>>(new LocalizedLabelComparator());
        this.itemComparator = new LabelComparator();
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Nullable
    @Override
    public final Comparator<RadioMix> getComparator() {
        return itemComparator;
    }

    @Override
    public final void fillSections(final @NonNull ArrayList<Section<? extends RadioMix>> currentSections, final @NonNull List<RadioMix> newData) {

        final TreeMap<Titled, Section<RadioMix>> sectionsByGroup = this.sectionsByGroup;

        // Only the map is cleared; currentSections is appended to, so callers pass it in empty.
        sectionsByGroup.clear();

        for (RadioMix item : newData) {
            List<Titled> values = item.items;
            // Mixes with no group list get no section.
            if (values == null)
                continue;
            for (Titled group : values) {
                // Groups that LocalizedLabelComparator calls equal share one section, which keeps
                // the title of the first group seen.
                Section<RadioMix> radioSection = sectionsByGroup.get(group);
                if (radioSection == null) {
                    radioSection = new Section<RadioMix>(group.getTitle(), new ArrayList<RadioMix>());
                    sectionsByGroup.put(group, radioSection);
                }
                List<RadioMix> collection = radioSection.items;
                // Stops a mix that lists the same group twice from appearing twice in that
                // section.
                if (!collection.contains(item))
                    collection.add(item);
            }
        }

        // The map's values come out in group order.
        currentSections.addAll(sectionsByGroup.values());

    }
}
