/*
 * Deprecated artist list built on StatefulListAdapter. The base counts rows from the list and
 * builds the placeholder, error and empty rows. This class supplies the artist holder, binds each
 * row to the artist at its position, and gives the empty-state icon and text key.
 */
package unnamed;

import io.reactivex.Observable;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.ArtistWithCoverItemView;

import java.util.List;

/**
 * Adapter listing artists with their cover.
 */
@Deprecated
public final class ArtistsAdapter extends StatefulListAdapter<ArtistData> {

    @NonNull private final ArtistClickListener artistClickListener;

    @NonNull private final List<ArtistData> artists;


    /**
     * @param artistClickListener to invoke when the artists are clicked
     */
    public ArtistsAdapter(@NonNull ArtistClickListener artistClickListener, @NonNull List<ArtistData> artists, @NonNull Context appContext, @NonNull ItemCallbacks callbacks) {
        // The same list reference goes to the base, which counts rows from it, so both see later
        // edits. The observable emits a single 0.
        super(artists, appContext, callbacks, Observable.just(Integer.valueOf(0)));

        this.artistClickListener = artistClickListener;
        this.artists = artists;
    }

    @Override
    protected final LyricsViewHolderRoot.ViewHolder createItemViewHolder(ViewGroup parent) {

        // Each holder is inflated without attaching and gets the shared click listener plus the
        // fixed value 5.
        return new ArtistViewHolder((ArtistWithCoverItemView) LayoutInflater.from(parent.getContext()).inflate(2130968839, parent, false), artistClickListener, 5);
    }

    @Override
    public final void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position) {
        ((ArtistViewHolder) holder).bind(artists.get(position));
    }

    @Override
    protected final int getPlaceholderIcon() {
        return 2130837601;
    }

    @NonNull
    @Override
    protected final String getTitle() {
        // This is a text key, not shown text; the base wraps it with FormattedText.of before
        // binding.
        return "nodata.artists";
    }
}
