/*
 * Groups albums into one section per artist, taken from each album's metadata. Sections follow the
 * order of LocalizedArtistComparator, and albums within a section are sorted by
 * ItemNameComparator. The sectionsByKey map is a field that is cleared at every call.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SectionedSongSorter implements SectionSorter<OfflineAlbum> {
    private final TreeMap<ArtistData, Section<OfflineAlbum>> sectionsByKey;
    /**
     * Key for albums with no artist or an empty artist name. Its name "#" is also the section
     * title.
     */
    private final ArtistData unknownKey;
    private final ItemNameComparator<OfflineAlbum> itemComparator;
    private final LocalizedTitleComparator sectionComparator;

    public SectionedSongSorter() {
        this.sectionsByKey = new TreeMap(new LocalizedArtistComparator());
        this.unknownKey = new ArtistModel() {
            @Override
            public final String getName() {
                return "#";
            }
        };
        this.itemComparator = new ItemNameComparator();
        this.sectionComparator = new LocalizedTitleComparator();
    }

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends OfflineAlbum>> sections, @NonNull List<OfflineAlbum> items) {
        this.sectionsByKey.clear();
        sections.clear();
        // A null or empty list leaves the caller's list cleared and empty.
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                OfflineAlbum offlineSong = items.get(i);
                if (offlineSong != null) {
                    ArtistData artist = offlineSong.getMetadata();
                    if (artist == null || TextUtils.isEmpty(artist.getName())) {
                        artist = this.unknownKey;
                    }
                    // Artists the comparator treats as equal share one section, titled with the
                    // name of the first artist seen.
                    Section<OfflineAlbum> section = this.sectionsByKey.get(artist);
                    if (section == null) {
                        section = new Section(artist.getName(), new ArrayList());
                        this.sectionsByKey.put(artist, section);
                    }
                    section.items.add(offlineSong);
                }
            }
            for (Map.Entry<ArtistData, Section<OfflineAlbum>> entry : this.sectionsByKey.entrySet()) {
                // Sections with a single album skip the sort.
                if (((Section) entry.getValue()).items.size() > 1) {
                    Collections.sort(((Section) entry.getValue()).items, this.itemComparator);
                }
            }
            sections.addAll(this.sectionsByKey.values());
        }
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    /**
     * fillSections never uses this comparator; it is only handed to callers.
     */
    @Override
    public final Comparator<OfflineAlbum> getComparator() {
        return this.sectionComparator;
    }
}
