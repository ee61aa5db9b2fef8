/*
 * A selectable sort order for lists. It holds a localized title pair, a string key stored in
 * preferences, the SectionSorter that does the ordering, and an ascending flag that is false
 * unless given. Equality and hashing use only the key, so options with the same key count as the
 * same option. Static helpers find an option by key or by stored preference, build the default and
 * top-track option lists, and log sort-click events with the selected key and a context.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class SortOption<T> implements TitledItem {
    @NonNull private final CharSequence title;
    @NonNull private final CharSequence uppercaseTitle;
    public final boolean ascending;
    @NonNull public final String key;
    public final SectionSorter<T> sorter;

    public SortOption(@NonNull CharSequence title, @NonNull CharSequence uppercaseTitle, @NonNull String key,
                      @NonNull SectionSorter<T> sorter) {
        // Leaves ascending false.
        this(title, uppercaseTitle, key, sorter, false);
    }

    public SortOption(@NonNull CharSequence title, @NonNull CharSequence uppercaseTitle, @NonNull String key,
                      @NonNull SectionSorter<T> sorter, boolean ascending) {
        this.title = title;
        this.uppercaseTitle = uppercaseTitle;
        this.key = key;
        this.sorter = sorter;
        this.ascending = ascending;
    }

    @Override
    @NonNull
    public final CharSequence getTitle() {
        return title;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SortOption that = (SortOption) o;

        // Title, sorter and ascending are ignored in the comparison.
        return key.equals(that.key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    /**
     * Linear search by key. An unknown key also returns 0, the index of the first option, and an
     * empty list returns 0 as well.
     */
    public static <T> int indexOfKey(@NonNull List<SortOption<T>> options, @NonNull String key) {
        int i, l;
        for (i = 0, l = options.size(); i < l; i++) {
            if (options.get(i).key.equals(key)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @param prefKey The preference key to read the selected option from
     * @param options The list of predefined possible options
     * @param <Model> The type of the list elements
     * @return Should never be null (fallback to a default option anyway).
     */
    public static <Model> SortOption<Model> findSelected(@NonNull String prefKey,
                                                         @NonNull List<SortOption<Model>> options) {
        // load selected key
        String selectedKey = AppPreferences.getInstance().getString(prefKey, options.get(0).key);

        // find sort option
        SortOption<Model> selected = options.get(0); // fallback on default
        // The stored key defaults to the first option's key, and a stored key that is no longer in
        // the list also falls back to the first option. An empty options list fails at
        // options.get(0).
        for (int i = 0, l = options.size(); i < l; i++) {
            if (options.get(i).key.equals(selectedKey)) {
                selected = options.get(i);
                break;
            }
        }

        return selected;
    }

    /**
     * Five options keyed manual, AZ, albumsAZ, artistsAZ and recently_added, all with ascending
     * false. "manual" comes first, so findSelected uses it as the default. Renaming a key makes a
     * stored selection of it fall back to that first option.
     */
    public static List<SortOption<OfflineTrack>> createDefaultOptions() {
        ArrayList<SortOption<OfflineTrack>> options = new ArrayList<>();

        options.add(new SortOption<>(
                FormattedText.of("filter.common.default"),
                FormattedText.of("filter.common.default.uppercase"),
                "manual",
                new FlatSectionSorter()));
        options.add(new SortOption<>(
                FormattedText.of("filter.common.byAZOnTrack"),
                FormattedText.of("filter.common.byAZOnTrack.uppercase"),
                "AZ",
                new SecondaryNameIndexer(false)));
        options.add(new SortOption<>(
                FormattedText.of("filter.common.byAZOnAlbum"),
                FormattedText.of("filter.common.byAZOnAlbum.uppercase"),
                "albumsAZ",
                new SortNameIndexer(false)));
        options.add(new SortOption<>(
                FormattedText.of("filter.common.byAZOnArtist"),
                FormattedText.of("filter.common.byAZOnArtist.uppercase"),
                "artistsAZ",
                new DisplayNameIndexer(false)));
        // Recently added keeps a flat list ordered by TrackReverseComparator.
        options.add(new SortOption<>(
                FormattedText.of("filter.tracks.byRecentlyAdded"),
                FormattedText.of("filter.tracks.byRecentlyAdded.uppercase"),
                "recently_added",
                new FlatSectionSorter(new TrackReverseComparator())));

        return options;
    }

    /**
     * Sends a mobile_sort_click event with the selected option's key as type and the given
     * context. selectedOptionIndex must be a valid index into sortOptions.
     */
    public static <T> void logSortEvent(List<SortOption<T>> sortOptions, int selectedOptionIndex, String context) {
        new StringBuilder("trackSortingEvent : context : ").append(context).append(" / id : ").append(sortOptions.get(selectedOptionIndex).key);
        Logger.e();
        AppServices.getCurrentSession().logEventWithPairs("mobile_sort_click", "type", sortOptions.get(selectedOptionIndex).key, "context", context);
    }

    /**
     * Sends the same event with an extra profile pair, MyProfile or OtherProfile.
     */
    public static <T> void logSortEventWithProfile(List<SortOption<T>> sortOptions, int selectedOptionIndex, String context, boolean isMyProfile) {
        new StringBuilder("trackSortingEvent : context : ").append(context).append(" / id : ").append(sortOptions.get(selectedOptionIndex).key);
        Logger.e();
        AppServices.getCurrentSession().logEventWithPairs("mobile_sort_click", "type", sortOptions.get(selectedOptionIndex).key, "context", context, "profile", isMyProfile ? "MyProfile" : "OtherProfile");
    }

    /**
     * Three options: top, which comes first and so is the default, then AZ and albumsAZ. Those
     * last two keys match createDefaultOptions, so equals treats them as the same options there,
     * even though their sorters are built with different arguments.
     */
    public static List<SortOption<OfflineTrack>> createTopOptions() {
        List<SortOption<OfflineTrack>> options = new ArrayList<>();

        options.add(new SortOption<>(
                FormattedText.of("title.top.tracks"),
                FormattedText.of("title.top.tracks.uppercase"),
                "top",
                new FlatSectionSorter()));
        options.add(new SortOption<>(
                FormattedText.of("filter.common.byAZOnTrack"),
                FormattedText.of("filter.common.byAZOnTrack.uppercase"),
                "AZ",
                new SecondaryNameIndexer()));
        options.add(new SortOption<>(
                FormattedText.of("filter.common.byAZOnAlbum"),
                FormattedText.of("filter.common.byAZOnAlbum.uppercase"),
                "albumsAZ",
                new SortNameIndexer(true)));

        return options;
    }
}
