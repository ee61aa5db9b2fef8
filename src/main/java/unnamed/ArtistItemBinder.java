package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The artist rows of a list adapter: an {@link ArtistViewHolder} per artist, with its cover.
 */
public final class ArtistItemBinder implements LyricsViewHolderFactoryBase<ArtistData> {
    @NonNull
    private final ArtistClickListener listener;
    /** The display flags handed to each new holder. */
    private final int flags;

    public ArtistItemBinder(@NonNull ArtistClickListener listener, int flags) {
        this.listener = listener;
        this.flags = flags;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ArtistViewHolder.create(inflater, parent, listener, flags);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((ArtistViewHolder) holder).bind((ArtistData) item);
    }
}
