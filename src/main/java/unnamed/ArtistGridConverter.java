/*
 * Turns a positioned list of artist data into a horizontal grid section of related artists.
 * convert maps at most twelve entries through ArtistMapper and drops the ones that map to null.
 * buildGrid then links each item back to the section and gives it a tracking id. When the source
 * held more than twelve artists, it also adds a "view all" header.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ArtistGridConverter implements SimpleConverter<PositionedList<ArtistData>, HomeSection> {
    /**
     * Caps the grid size and is also the threshold that decides whether the "view all" header
     * appears.
     */
    private static final int ARTIST_LIMIT = 12;
    @NonNull private final String artistId;
    @NonNull private final String artistPrefix;
    @NonNull private final ArtistMapper itemConverter;
    public ArtistGridConverter(@NonNull String src) {
        this(src, new ArtistMapper());
    }

    private ArtistGridConverter(@NonNull String artistId, @NonNull ArtistMapper itemConverter) {
        this.artistId = artistId;
        this.artistPrefix = "artist/";
        this.itemConverter = itemConverter;
    }

    private @NonNull HomeSection buildGrid(@NonNull List<DynamicPageItem> items, boolean hasMore) {
        final HomeSection section = new HomeSection();
        section.layout = HomeSectionLayout.HORIZONTAL_GRID;
        section.linkTitle = "related_artists";
        section.items = items;

        // Positions count from 0 in list order and are bound with the "artist/" prefix and offset
        // 0.
        int position = 0;
        for (final DynamicPageItem item : items) {
            item.section = section;
            final ItemTracking tracking = ItemTracking.createDefault();
            item.itemId = tracking.bind(item, position++, artistPrefix, 0).toParamString();

            // The check runs after the increment; convert passes at most twelve items, so each of
            // them gets a tracking id.
            if (position > ARTIST_LIMIT) { break; }
        }

        // With 15 source artists, 12 are shown and the header targets
        // "/artist/<artistId>/related_artist".
        if (hasMore == true) {
            final ActionLink link = new ActionLink();
            link.label = StringUtils.toStringOrEmpty(FormattedText.of("action.view.all"));
            link.target = "/artist/" + artistId + "/related_artist";
            section.header = link;
        }

        section.title = StringUtils.toStringOrEmpty(FormattedText.of("title.relatedartists"));
        return section;
    }

    @Override public HomeSection convert(PositionedList<ArtistData> src) {
        if (src == null) { return null; }

        final List<DynamicPageItem> items = new ArrayList<>(src.size());
        // A source of 20 maps 12 entries and a source of 5 maps 5; entries that map to null are
        // skipped, so the grid can end up smaller.
        final int itemCount = Math.min(src.size(), ARTIST_LIMIT);
        for (int i = 0; i < itemCount; ++i) {
            final DynamicPageItem item = itemConverter.mapArtist(src.get(i));
            if (item == null) { continue; }
            items.add(item);
        }

        // Based on the source size rather than the mapped count, so dropped entries do not hide
        // the header.
        final boolean hasMore = src.size() > ARTIST_LIMIT;

        return buildGrid(items, hasMore);
    }
}
