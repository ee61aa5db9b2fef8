/*
 * Holds a fixed table of the item types each home section layout may contain, and answers whether
 * a given type is allowed. The table is filled once by an anonymous HashMap subclass's
 * initializer. Both the map and every set are then wrapped as unmodifiable, so callers share the
 * instances without copying them. isContentTypeAllowed reads the table through
 * getContentTypesByLayout.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class holds the mapping between layout type and its allowed ItemType
 */
public final class LayoutContentTypes {

    /**
     * A mapping {@link Map}<{@link HomeSectionLayout}, {@link Set}<{@link ItemType}>>
     * containing all the allowed layout -> item types mapping.
     */
    private static Map<HomeSectionLayout, Set<ItemType>> contentTypesByLayout =
            Collections.unmodifiableMap(new HashMap<HomeSectionLayout, Set<ItemType>>() {{
                // GRID, GRID_PREVIEW_ONE and GRID_PREVIEW_TWO allow the same twelve types, from
                // ALBUM through VIDEO. A change to one of them has to be repeated in the other two
                // to keep them equal.
                put(HomeSectionLayout.GRID, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.LIVESTREAMING,
                                ItemType.GENERIC, ItemType.CHANNEL, ItemType.PODCAST,
                                ItemType.PAGE, ItemType.VIDEO))));
                put(HomeSectionLayout.GRID_PREVIEW_ONE, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.LIVESTREAMING,
                                ItemType.GENERIC, ItemType.CHANNEL, ItemType.PODCAST,
                                ItemType.PAGE, ItemType.VIDEO))));
                put(HomeSectionLayout.GRID_PREVIEW_TWO, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.LIVESTREAMING,
                                ItemType.GENERIC, ItemType.CHANNEL, ItemType.PODCAST,
                                ItemType.PAGE, ItemType.VIDEO))));
                // HORIZONTAL_GRID allows the grid list without PAGE and VIDEO, ten types in total.
                put(HomeSectionLayout.HORIZONTAL_GRID, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.LIVESTREAMING,
                                ItemType.GENERIC, ItemType.CHANNEL, ItemType.PODCAST))));
                // LARGE_CARD is the only layout that allows APP and EXTERNAL_LINK. Unlike the
                // grids, it leaves out CHANNEL and PAGE.
                put(HomeSectionLayout.LARGE_CARD, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.LIVESTREAMING,
                                ItemType.GENERIC, ItemType.PODCAST, ItemType.APP, ItemType.EXTERNAL_LINK,
                                ItemType.VIDEO))));
                // LIST allows seven types. It excludes LIVESTREAMING, CHANNEL, PODCAST, PAGE and
                // VIDEO.
                put(HomeSectionLayout.LIST, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.GENERIC))));
                // DEEPLINK_LIST, NATIVE_ADS and MIX_HIGHLIGHT each allow exactly one type.
                // DEEPLINK and NATIVE_ADS appear in no other layout.
                put(HomeSectionLayout.DEEPLINK_LIST, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.DEEPLINK))));
                // HIGHLIGHT allows the eight basic types, ALBUM through GENERIC, and nothing more.
                put(HomeSectionLayout.HIGHLIGHT, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.ALBUM, ItemType.PLAYLIST, ItemType.ARTIST,
                                ItemType.RADIO, ItemType.TRACK, ItemType.USER, ItemType.LIVESTREAMING,
                                ItemType.GENERIC))));
                put(HomeSectionLayout.NATIVE_ADS, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.NATIVE_ADS))));
                put(HomeSectionLayout.MIX_HIGHLIGHT, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.RADIO))));
                // The three match types are allowed only in MATCH_LIST.
                put(HomeSectionLayout.MATCH_LIST, Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(ItemType.MATCH_UPCOMING, ItemType.MATCH_PLAYED,
                                ItemType.MATCH_LIVE))));
            }});

    /**
     * @return an unmodifiable version of the mapping between layout and its allowed content types.
     */
    public static Map<HomeSectionLayout, Set<ItemType>> getContentTypesByLayout() {
        // Returns the same shared instance on every call. Any attempt to change it, or one of its
        // sets, throws UnsupportedOperationException.
        return contentTypesByLayout;
    }

    /**
     * @param layout of the section which item type will be checked
     * @param contentType of the item that will be checked against its parent section layout type
     *
     * @return <code>true</code> if the <code>contentType</code> is allowed in the given <code>layout</code>,
     * <code>false</code> otherwise.
     */
    public static boolean isContentTypeAllowed(HomeSectionLayout layout, ItemType contentType) {
        // A layout with no entry in the map, null included, makes get return null, and contains
        // then throws NullPointerException. A null contentType simply returns false.
        return getContentTypesByLayout().get(layout).contains(contentType);
    }
}
