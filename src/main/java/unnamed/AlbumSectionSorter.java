/*
 * Groups albums into titled sections by album type, with featured albums moved into a group of
 * their own. The sectionsByType map is a field that is cleared at the start of each call. Its
 * values are then copied into the caller's list, so section order follows the map's comparator
 * rather than the input order.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Partitions albums into sections: singles, albums, featured in and EPs.
 */
public final class AlbumSectionSorter implements SectionSorter<OfflineAlbum> {
    private final TreeMap<Integer, Section<OfflineAlbum>> sectionsByType;

    public AlbumSectionSorter() {
        // StatusOrderComparator orders the type keys, which decides the order the sections are
        // returned in.
        this.sectionsByType = new TreeMap(new StatusOrderComparator());
    }

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends OfflineAlbum>> sections, @NonNull List<OfflineAlbum> items) {
        this.sectionsByType.clear();
        sections.clear();
        // For an empty list the caller's list is still cleared and stays empty.
        if (!items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                OfflineAlbum album = items.get(i);
                // Null entries are skipped rather than placed in a section.
                if (album != null) {
                    int type = album.getAlbumType();
                    // Albums the artist only features in get their own section
                    if (album.getFeaturedStatus() != 0) {
                        // A non-zero featured status overrides the album's own type, so a single
                        // (type 0) with featured status 1 goes under key 2.
                        type = 2;
                    }
                    Section<OfflineAlbum> section = this.sectionsByType.get(type);
                    if (section == null) {
                        CharSequence charSequence;
                        switch (type) {
                            case 0:
                                charSequence = FormattedText.of("title.albums.singles");
                                break;
                            case 1:
                                charSequence = FormattedText.of("title.albums");
                                break;
                            case 2:
                                charSequence = FormattedText.of("title.albums.featuredin");
                                break;
                            case 3:
                                charSequence = FormattedText.of("title.albums.eps");
                                break;
                            default:
                                // Types outside 0 to 3 still get their own section, titled with
                                // the placeholder text.
                                charSequence = "__";
                                break;
                        }
                        section = new Section(charSequence, new ArrayList());
                        this.sectionsByType.put(type, section);
                    }
                    section.items.add(album);
                }
            }
            sections.addAll(this.sectionsByType.values());
        }
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator<OfflineAlbum> getComparator() {
        return null;
    }
}
