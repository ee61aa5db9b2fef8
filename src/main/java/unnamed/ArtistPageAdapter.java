package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an artist page made of previews: top tracks, albums, playlists, the albums the
 * artist features in, the related artists' row and the biography, each a section that shows only
 * when it has items.
 */
public final class ArtistPageAdapter extends RowFactoryAdapter {

    /** The artist's biography (its summary), set before the page's data; shown last when it has one. */
    @Nullable
    public String biography;
    /** Maps the related artists' row items, by the licence's rights, as on the dynamic pages. */
    @NonNull
    private final ContentItemMapper mapper;

    public ArtistPageAdapter(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks,
                             @NonNull ContentItemMapper mapper) {
        super(rowFactories, callbacks);
        this.mapper = mapper;
    }

    /**
     * Rebuilds the sections from the page's lists. The related artists' section is a horizontal
     * grid (ArtistGridConverter), shown as on the dynamic pages: its title, whose link opens all of
     * them, over a row of their cards. The artist name describes every preview section. The mode
     * becomes 1 with any section and 16 (empty) without.
     */
    public final void setData(@Nullable IndexCursor topTracks, @Nullable PlaylistData albums, @Nullable HomeSection relatedArtists,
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
            sections.add(new HeaderGridSection(featuredIn, featuredIn.getPosition(), FormattedText.of("title.albums.featuredin")));
        }
        for (SectionBase section : sections) {
            ((ListPreviewItem) section).contentDescription = artistName;
        }
        if (relatedArtists != null && relatedArtists.items != null && !relatedArtists.items.isEmpty()) {
            sections.add(new EmptySection(section -> { }, relatedArtists, mapper));
        }
        if (!TextUtils.isEmpty(biography)) {
            sections.add(new BiographySection(biography, FormattedText.of("title.biography")));
        }
        setSections(sections);
        markLoaded();
        setMode(sections.isEmpty() ? 16 : 1);
    }
}
