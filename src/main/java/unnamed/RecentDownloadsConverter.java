/*
 * Converts recent downloads into a horizontal grid section titled "recently downloaded". Offline
 * albums go through AlbumMapper and playlist view models through PlaylistMapper, and null results
 * are skipped. Each kept item loses its title and subtitle before buildGrid links it to the
 * section and gives it a tracking id. Any other media type aborts the conversion.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class RecentDownloadsConverter implements SimpleConverter<List<MediaItem>, HomeSection> {
    @NonNull private final String sourceName;
    @NonNull private final AlbumMapper albumConverter;
    @NonNull private final PlaylistMapper trackConverter;
    private final int gridOffset;

    public RecentDownloadsConverter(@NonNull String src, KeyProvider currentDownload) {
        // The KeyProvider goes only to the playlist mapper.
        this(src, new AlbumMapper(), new PlaylistMapper(currentDownload));
    }

    private RecentDownloadsConverter(@NonNull String src, @NonNull AlbumMapper albumConverter, PlaylistMapper trackConverter) {
        this.sourceName = src;
        this.trackConverter = trackConverter;
        // The offset is fixed at 0 and is passed into every tracking binding.
        this.gridOffset = 0;
        this.albumConverter = albumConverter;
    }

    private @NonNull HomeSection buildGrid(@NonNull List<DynamicPageItem> items) {
        final HomeSection section = new HomeSection();
        section.layout = HomeSectionLayout.HORIZONTAL_GRID;
        section.linkTitle = "recently_downloaded";
        section.items = items;

        int position = 0;
        // Items are bound in list order from position 0, using the source name and offset 0.
        for (final DynamicPageItem item : items) {
            item.section = section;
            final ItemTracking tracking = ItemTracking.createDefault();
            item.itemId = tracking.bind(item, position++, sourceName, gridOffset).toParamString();
        }

        section.title = StringUtils.toStringOrEmpty(FormattedText.of("title.recentlyDownloaded"));
        return section;
    }

    @Override public final HomeSection convert(List<MediaItem> src) {
        // A null list gives null, while an empty list gives a section with no items.
        if (src == null) { return null; }

        final List<DynamicPageItem> items = new ArrayList<>(src.size());
        for (final MediaItem mediaItem : src) {
            DynamicPageItem item = null;
            // Null entries are skipped; an unsupported type throws IllegalArgumentException and no
            // section is produced.
            if (mediaItem == null) { continue; }
            else if (mediaItem instanceof OfflineAlbum) { item = albumConverter.mapAlbum((OfflineAlbum)mediaItem); }
            else if (mediaItem instanceof PlaylistViewModel) { item = trackConverter.mapPlaylist((PlaylistViewModel)mediaItem); }
            else { throw new IllegalArgumentException("RecentlyDownloaded cannot handle " + mediaItem.getClass().getName() + " yet"); }

            // Mappers may return null; such entries are left out, which shifts later positions
            // down.
            if (item == null) { continue; }

            // Clear the texts from the item
            item.title = null;
            // These assignments run after mapping, so they override whatever the mapper produced.
            item.subtitle = null;
            items.add(item);
        }

        return buildGrid(items);
    }
}
