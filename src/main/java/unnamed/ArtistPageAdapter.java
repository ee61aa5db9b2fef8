package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an artist page made of previews: top tracks, albums, playlists and the albums the
 * artist features in, each a section that shows only when it has items. The rows of each view
 * type come from the factory given for that type; the loading, error and empty views are the
 * shared state views.
 */
public final class ArtistPageAdapter extends SectionAdapter2<SectionBase> {
    @NonNull
    private final SparseArray<LyricsViewHolderFactoryBase> rowFactories;
    @NonNull
    private final ItemCallbacks callbacks;

    public ArtistPageAdapter(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks) {
        this.rowFactories = rowFactories;
        this.callbacks = callbacks;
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

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2131755181:
            case 2131755164:
                return createHeaderViewHolder(inflater, parent);
            case 2131755167:
                return createLyricViewHolder(inflater, parent, this.callbacks);
        }
        final LyricsViewHolderFactoryBase factory = this.rowFactories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("No row factory for view type " + viewType);
        }
        return factory.createViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch (this.mode) {
            case 1:
                bindSectionItem((LyricsViewHolderRoot.ViewHolder) holder, position, payloads);
                break;
            case 8:
                ((WrapperViewHolder) holder).bind(super.scrollOffset, FormattedText.of("MS-global-navigationfailed"));
                break;
        }
    }
}
