/*
 * Creates an AlbumViewHolder for each album row and binds it: the album is stored on the holder,
 * shown in the holder's view, and its cover is loaded with Glide.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * The album rows of a list adapter: an {@link AlbumViewHolder} per album, with its cover.
 */
public final class AlbumItemBinder implements LyricsViewHolderFactoryBase<OfflineAlbum> {
    @NonNull
    private final AlbumListener listener;
    /** Handed to each new holder. */
    private final int position;

    public AlbumItemBinder(@NonNull AlbumListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return AlbumViewHolder.create(inflater, parent, listener, position);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        // Both casts rely on the holder coming from createViewHolder and the item being an
        // OfflineAlbum. Any other type throws ClassCastException.
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        OfflineAlbum album = (OfflineAlbum) item;
        // The album is stored on the holder before the view is bound, so the holder points to the
        // album it currently shows.
        albumHolder.album = album;
        albumHolder.itemView.bindAlbum(album);
        // The album itself is Glide's model, and the holder's own transformation is applied. The
        // payloads are ignored, so every bind redraws the text and reloads the cover.
        Glide.with(albumHolder.itemView.getContext())
            .load(album)
            .transform(new BitmapTransformation[]{albumHolder.transformation})
            .into(albumHolder.itemView.getCoverView());
    }
}
