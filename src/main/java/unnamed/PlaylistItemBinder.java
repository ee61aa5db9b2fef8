package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The playlist rows of a list adapter: a {@link PlaylistViewHolder} per playlist.
 */
public final class PlaylistItemBinder implements LyricsViewHolderFactoryBase<PlaylistItem> {
    @NonNull
    private final ItemActionListener<PlaylistItem> listener;
    /** The display mode handed to each new holder as its view type. */
    private final int mode;

    public PlaylistItemBinder(@NonNull ItemActionListener<PlaylistItem> listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return PlaylistViewHolder.create(inflater, parent, listener, mode);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((PlaylistViewHolder) holder).bind((PlaylistItem) item);
    }
}
