package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a tag (theme radio) page: the covers of its tracks after the first one, which the
 * header shows with the mosaic, its personalization slider and the artists it features.
 */
public final class PlaylistHolder extends RowFactoryAdapter {

    /** The names of the artists the radio features, set before its data. */
    @NonNull
    public List<String> artists = new ArrayList<>();

    public PlaylistHolder(@NonNull SparseArray<LyricsViewHolderFactoryBase> rowFactories, @NonNull ItemCallbacks callbacks) {
        super(rowFactories, callbacks);
    }

    /**
     * Rebuilds the page from the radio's tracks, titled with the radio's title. The mosaic's
     * covers are the header's: the cover rows start after the first track. The slider and the
     * featured artists follow. The mode becomes 1.
     */
    public final void setData(@NonNull RadioMix radio, @NonNull List<String> mosaicUrls, @Nullable IndexCursor tracks) {
        final List<SectionBase> sections = new ArrayList<>();
        if (tracks != null && tracks.getPosition() > 1) {
            final CoverItem covers = new CoverItem(tracks, radio.title);
            covers.contentDescription = radio.title;
            sections.add(covers);
        }
        sections.add(new PersonalizationSliderSection(radio));
        if (!artists.isEmpty()) {
            sections.add(new ThemeRadioArtistsSection(artists, FormattedText.of("title.artists")));
        }
        setSections(sections);
        markLoaded();
        setMode(sections.isEmpty() ? 16 : 1);
    }
}
