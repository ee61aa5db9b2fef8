/*
 * Splits playlist items into up to three sections by getState(): state 2 first under "__", then
 * state 0 titled by firstGroupTitle, then state 1 titled by secondGroupTitle. Each group is sorted
 * with the constructor's comparator, while getComparator returns a LocalizedTrackComparator, so
 * the two orders can differ. A group with no items gets no section.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ModelTypeSectioner implements SectionSorter<PlaylistItem> {
    @NonNull
    private final String firstGroupTitle;
    @NonNull
    private final String secondGroupTitle;

    @NonNull
    private final Comparator<PlaylistItem> comparator;

    public ModelTypeSectioner(@NonNull String firstGroupTitle, @NonNull String secondGroupTitle, @NonNull Comparator<PlaylistItem> comparator) {
        this.firstGroupTitle = firstGroupTitle;
        this.secondGroupTitle = secondGroupTitle;
        this.comparator = comparator;
    }

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Nullable
    @Override
    public final Comparator<PlaylistItem> getComparator() {
        // A new instance is built on every call.
        return new LocalizedTrackComparator();
    }

    @Override
    public final void fillSections(final @NonNull ArrayList<Section<? extends PlaylistItem>> currentSections, final @NonNull List<PlaylistItem> newData) {
        final ArrayList<PlaylistItem> all = new ArrayList<>();
        final ArrayList<PlaylistItem> tracks = new ArrayList<>();
        final ArrayList<PlaylistItem> userTracks = new ArrayList<>();
        // group items by their state; other states are skipped
        for (PlaylistItem i : newData) {
            switch (i.getState()) {
                case 0:
                    userTracks.add(i);
                    break;
                case 1:
                    tracks.add(i);
                    break;
                case 2:
                    all.add(i);
                    break;
            }
        }

        // Each group is sorted on its own, so the section order above is never mixed by the
        // comparator.
        Collections.sort(all, comparator);
        Collections.sort(tracks, comparator);
        Collections.sort(userTracks, comparator);

        // Sections are appended to whatever currentSections already holds, so callers pass it in
        // empty.
        if (!all.isEmpty()) {
            // "__" is the same title other sectioners give a section that shows no header.
            currentSections.add(new Section<PlaylistItem>("__", all));
        }

        if (!userTracks.isEmpty()) {
            currentSections.add(new Section<PlaylistItem>(FormattedText.of(firstGroupTitle), userTracks));
        }

        if (!tracks.isEmpty()) {
            currentSections.add(new Section<PlaylistItem>(FormattedText.of(secondGroupTitle), tracks));
        }
    }

}
