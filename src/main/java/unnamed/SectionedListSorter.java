/*
 * Sorts a copy of the items with the comparator. It then either buckets them under "#" and the
 * letters A to Z, by the first character a subclass reports through getSectionKey, or puts them
 * all in one untitled section. Items keep their sorted order within each section. The caller's
 * section list is replaced, and the input list is left unchanged.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Sorts items and groups them into "#" and "A" to "Z" sections by their first character,
 * or into a single section.
 *
 * @param <T> type of the items
 */
public abstract class SectionedListSorter<T> implements SectionSorter<T> {
    /**
     * The labels also serve as map keys, so an item's section is looked up by its normalised
     * character string.
     */
    private static final String[] SECTION_LABELS = new String[] {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Comparator<T> comparator;
    private boolean useLetterSections = true;

    public SectionedListSorter(Comparator<T> comparator) {
        this(comparator, true);
    }

    public SectionedListSorter(Comparator<T> comparator, boolean useSections) {
        this.comparator = comparator;
        this.useLetterSections = useSections;
    }

    @Nullable
    protected abstract Character getSectionKey(@NonNull T item);

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends T>> sections, @NonNull List<T> items) {
        // Sorting a copy leaves the caller's items list in its original order.
        List<T> content = new ArrayList<>();
        content.addAll(items);
        Collections.sort(content, this.comparator);
        LinkedHashMap<CharSequence, Section<T>> map = new LinkedHashMap(SectionedListSorter.SECTION_LABELS.length);

        // All 27 sections are created up front, so the result always holds every label, including
        // empty ones, in this fixed order.
        if (this.useLetterSections) {
            String[] sectionLabels = SectionedListSorter.SECTION_LABELS;
            int length = sectionLabels.length;
            for (int i = 0; i < length; i++) {
                Section<T> section = new Section(sectionLabels[i], new ArrayList());
                map.put(section.title, section);
            }
            for (T item : content) {
                // Null items are dropped in letter mode but kept in the single-section branch.
                if (item != null) {
                    Section<T> itemSection;
                    Character sectionKey = getSectionKey(item);
                    if (sectionKey == null) {
                        itemSection = map.get("#");
                    } else {
                        String key = sectionKey.toString();
                        String normalized;
                        if (key == null) {
                            normalized = null;
                        } else {
                            // The character is normalised with the STRIP_ACCENTS option and
                            // upper-cased in the root locale. Anything that is still not a label,
                            // such as '3' or '?', goes to "#".
                            normalized = new FilterOptions(new FilterOption[]{FilterOption.STRIP_ACCENTS}).normalize(key);
                        }
                        itemSection = map.get(normalized.toUpperCase(Locale.ROOT));
                    }
                    if (itemSection == null) {
                        itemSection = map.get("#");
                    }
                    if (itemSection != null) {
                        itemSection.items.add(item);
                    }
                }
            }
        } else {
            Section<T> allItemsSection = new Section("__", new ArrayList<>());
            map.put(allItemsSection.title, allItemsSection);
            allItemsSection.items.addAll(content);
        }

        sections.clear();
        sections.addAll(map.values());
    }

    @Override
    public final boolean isFlat() {
        return true;
    }

    @Override
    @Nullable
    public final Comparator<T> getComparator() {
        return this.comparator;
    }
}
