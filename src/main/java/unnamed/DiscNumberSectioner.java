/*
 * fillSections walks the track list once, cutting a subList each time the disc number changes and
 * titling that run with the formatted disc number. The sections are subList views sharing storage
 * with newData, so newData must not be structurally changed while they are in use. getComparator
 * returns null, which leaves the order to the caller.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Splits tracks into runs of equal disc numbers. Input must already be grouped by disc, because a
 * disc number that reappears later starts another section.
 */
public final class DiscNumberSectioner implements SectionSorter<OfflineTrack> {

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Nullable
    @Override
    public final Comparator<OfflineTrack> getComparator() {
        return null;
    }

    @Override
    public final void fillSections(final @NonNull ArrayList<Section<? extends OfflineTrack>> currentSections, final @NonNull List<OfflineTrack> newData) {
        currentSections.clear();
        final List<Section<? extends OfflineTrack>> sections = new ArrayList<Section<? extends OfflineTrack>>();

        int currentCdIndex;
        // For an empty list the loop never runs, so no section is added.
        if (newData.size() > 0) {
            currentCdIndex = newData.get(0).getDiscNumber();
        } else {
            currentCdIndex = 0;
        }

        int trackSubListLeftIndex = 0;
        int trackSubListRightIndex = 0;
        int cd = currentCdIndex;

        for (int i = 0; i < newData.size(); ++i) {

            // With discs [1, 1, 2], i = 2 closes subList(0, 2) as disc 1 and starts a new run at
            // index 2.
            if (currentCdIndex != newData.get(i).getDiscNumber()) {
                trackSubListRightIndex = i;

                sections.add(new Section(FormattedText.of("title.cd.number", cd), newData.subList(trackSubListLeftIndex, trackSubListRightIndex)));

                trackSubListLeftIndex = trackSubListRightIndex;
                currentCdIndex = newData.get(i).getDiscNumber();
                cd = currentCdIndex;
            }

            // The last element closes the final run, which the change test above never does.
            if (newData.size() == i + 1) {
                // a single disc gets no header
                CharSequence title = sections.isEmpty() ? "__" : FormattedText.of("title.cd.number", cd);

                // An empty sections list here means no disc change was seen, so the one run gets
                // the "__" title; with [1, 1, 2] the final run subList(2, 3) is titled disc 2.
                trackSubListRightIndex = i + 1;
                sections.add(new Section(title, newData.subList(trackSubListLeftIndex, trackSubListRightIndex)));
            }

        }

        currentSections.addAll(sections);
    }

}
