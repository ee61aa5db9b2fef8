/*
 * Groups offline tracks into sections keyed by artist name, orders the sections with the default
 * locale's Collator, and sorts the tracks inside each section with TrackComparator. fillSections
 * rebuilds one TreeMap held by the instance on every call, so the sections it hands back are the
 * only lasting result. getComparator exposes a separate CompositeTrackComparator for callers.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CollatedSectioner implements SectionSorter<OfflineTrack> {

    final Collator collator;
    private final TreeMap<String, Section<OfflineTrack>> sectionsByKey;
    private final TrackComparator itemSorter;
    private final CompositeTrackComparator itemComparator;

    public CollatedSectioner() {
        collator = Collator.getInstance();
        // Nulls sort first and two nulls are equal; other keys go through the collator. TreeMap
        // treats a zero result as the same key, so artist names the collator calls equal share one
        // section.
        sectionsByKey = new TreeMap<String, Section<OfflineTrack>>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs == null && rhs == null)
                    return 0;
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                return collator.compare(lhs, rhs);
            }
        });
        itemSorter = new TrackComparator();
        itemComparator = new CompositeTrackComparator();
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator<OfflineTrack> getComparator() {
        return itemComparator;
    }

    @Override
    public final void fillSections(final @NonNull ArrayList<Section<? extends OfflineTrack>> currentSections, final @NonNull List<OfflineTrack> newData) {

        final TreeMap<String, Section<OfflineTrack>> sectionsByKey = this.sectionsByKey;


        // Both are emptied first, so nothing from an earlier call carries over, and a null or
        // empty input leaves currentSections empty.
        sectionsByKey.clear();
        currentSections.clear();

        if (newData == null || newData.isEmpty())
            return;

        for (int i = 0, count = newData.size(); i < count; i++) {
            OfflineTrack item = newData.get(i);
            // Null entries are skipped rather than failing in getArtistName.
            if (item == null)
                continue;

            String sectionId = item.getArtistName();
            // Sections go by artist name, the first key of CompositeTrackComparator. All tracks
            // without one share the "#" section. It collates wherever "#" falls among the names.
            if (TextUtils.isEmpty(sectionId))
                sectionId = "#";

            // Get-or-create: the first track seen for an artist creates the section, and later
            // tracks with that artist join it.
            Section<OfflineTrack> trackSection = sectionsByKey.get(sectionId);
            if (trackSection == null) {
                trackSection = new Section<OfflineTrack>(sectionId, new ArrayList<OfflineTrack>());
                sectionsByKey.put(sectionId, trackSection);
            }

            trackSection.items.add(item);
        }

        for (Map.Entry<String, Section<OfflineTrack>> entry : sectionsByKey.entrySet()) {
            // A section with one track is already in order, so only larger sections are sorted.
            if (entry.getValue().items.size() > 1) {
                Collections.sort(entry.getValue().items, itemSorter);
            }
        }

        // values() iterates in key order, so sections come out collated; with an English collator
        // "beck" falls between "Abba" and "Cher", although plain String order would put it after
        // "Cher".
        currentSections.addAll(sectionsByKey.values());
    }
}
