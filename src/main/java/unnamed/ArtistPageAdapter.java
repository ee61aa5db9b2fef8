package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an artist page made of previews: top tracks, albums, playlists and the albums the
 * artist features in, each a section that shows only when it has items.
 */
public final class ArtistPageAdapter extends RowFactoryAdapter {

    public ArtistPageAdapter(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks) {
        super(rowFactories, callbacks);
    }

    /**
     * Rebuilds the sections from the page's lists. The highlighted section's title, when it has
     * one, heads the featured-in albums; the artist name describes every section. The mode becomes
     * 1 with any section and 16 (empty) without.
     */
    public final void setData(@Nullable IndexCursor topTracks, @Nullable PlaylistData albums, @Nullable HomeSection highlight,
                              @Nullable AlbumsCursor playlists, @Nullable String artistName, @Nullable PlaylistData featuredIn) {
        final List<SectionBase> sections = new ArrayList<>();
        if (topTracks != null && !topTracks.isEmpty()) {
            sections.add(new ItemSection(topTracks, topTracks.getPosition(), FormattedText.of("title.top.tracks")));
        }
        if (albums != null && !albums.isEmpty()) {
            sections.add(new HeaderGridSection(albums, albums.getPosition(), FormattedText.of("title.albums")));
        }
        if (playlists != null && !playlists.isEmpty()) {
            sections.add(new AlbumRowItem(playlists, playlists.getPosition(), FormattedText.of("title.playlists")));
        }
        if (featuredIn != null && !featuredIn.isEmpty()) {
            final CharSequence title = highlight != null && highlight.title != null ? highlight.title : FormattedText.of("title.albums.featuredin");
            sections.add(new HeaderGridSection(featuredIn, featuredIn.getPosition(), title));
        }
        for (SectionBase section : sections) {
            ((ListPreviewItem) section).contentDescription = artistName;
        }
        setSections(sections);
        markLoaded();
        setMode(sections.isEmpty() ? 16 : 1);
    }
}
