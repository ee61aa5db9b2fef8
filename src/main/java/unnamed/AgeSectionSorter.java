/*
 * Sorts items into sections by how old their timestamp is, measured against the clock at call
 * time. Each call clears and rebuilds both the caller's list and the sectionsByAge map. Sections
 * come out in the order their first item appears in the input, because the map keeps insertion
 * order.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections items by how long ago they happened.
 */
public final class AgeSectionSorter implements SectionSorter<RelativeTimeItem> {
    private Map<Long, Section<RelativeTimeItem>> sectionsByAge;

    public AgeSectionSorter() {
        this.sectionsByAge = new LinkedHashMap();
    }

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends RelativeTimeItem>> sections, @NonNull List<RelativeTimeItem> items) {
        sections.clear();
        this.sectionsByAge.clear();
        for (RelativeTimeItem item : items) {
            // The timestamp is in seconds, so it is scaled to milliseconds before being turned
            // into whole minutes. A future timestamp gives a negative value and lands in key 0.
            long minutes = (System.currentTimeMillis() - (item.timestamp * 1000L)) / 60000;
            long days = minutes / 1440;
            long weeks = minutes / 10080;
            // 0: today, -1: yesterday, -2: this week, otherwise the number of weeks ago
            long ageKey;
            // Example: 3 days ago is 4320 minutes, so days is 3 and the key is -2. 10 days ago is
            // 14400 minutes, so weeks is 1 and the key is 1.
            if (days < 1) {
                ageKey = 0;
            } else if (days < 2) {
                ageKey = -1;
            } else if (days < 7) {
                ageKey = -2;
            } else {
                ageKey = weeks;
                if (weeks <= 0) {
                    ageKey = 0;
                }
            }

            Section<RelativeTimeItem> section = this.sectionsByAge.get(ageKey);
            if (section == null) {
                if (ageKey == 0) {
                    section = new Section("__", new ArrayList());
                } else {
                    long daysAgo = (System.currentTimeMillis() - (item.timestamp * 1000L)) / 60000;
                    daysAgo = (daysAgo / 60) / 24;
                    // The title comes from the item that opens the section. For 2 to 6 whole days
                    // a shared phrase is used; otherwise, for example yesterday, the item's own
                    // relative time text is used.
                    CharSequence timeAgo = daysAgo > 1 && daysAgo < 7 ? FormattedText.of("time.ago.some.days") : item.getTimeAgo();
                    section = new Section(timeAgo, new ArrayList());
                }
                this.sectionsByAge.put(Long.valueOf(ageKey), section);
            }
            section.items.add(item);
        }
        sections.addAll(this.sectionsByAge.values());
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator getComparator() {
        return null;
    }
}
