/*
 * Holds one album list row backed by AlbumWithCoverItemView and routes its taps to an
 * AlbumListener. The constructor makes this holder the click handler of the row, its menu view and
 * its love icon, and the long-click handler of the row. Each handler reads the public nullable
 * album field, which callers assign. Taps are told apart by view id: menu, love button, else a
 * plain row click. isChecked compares the bound album with equals.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.AlbumWithCoverItemView;

public final class AlbumViewHolder extends LyricsViewHolderRoot.ViewHolder implements
    View.OnClickListener, View.OnLongClickListener {

    public final int position;
    public final AlbumWithCoverItemView itemView;
    private final AlbumListener listener;
    public final CoverTransformation transformation;
    @Nullable
    public OfflineAlbum album;

    private AlbumViewHolder(AlbumWithCoverItemView albumItemView, AlbumListener listener, int pos) {
        super(albumItemView);
        this.position = pos;
        this.listener = listener;
        this.itemView = albumItemView;
        // One handler serves row, menu and love icon; onClick separates them by view id.
        itemView.setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
        itemView.getMenuView().setOnClickListener(this);
        itemView.getLoveIconView().setOnClickListener(this);
        transformation = TransformationFactory
            .createDefaultCoverTransformation(albumItemView.getContext(), false);
    }

    public static AlbumViewHolder create(LayoutInflater layoutInflater,
        ViewGroup container, AlbumListener listener, int pos) {

        return new AlbumViewHolder(
            (AlbumWithCoverItemView) layoutInflater.inflate(
                2130968838,
                container,
                false
            ), listener, pos
        );
    }

    @Override
    public final boolean isChecked(@NonNull Object element) {
        // Read once so the null check and the comparison see the same value.
        OfflineAlbum item = album;
        return item != null && item.equals(element);
    }

    @Override
    public final void onClick(View view) {
        OfflineAlbum currentAlbum = album;
        // No album bound: taps are dropped rather than sent with null.
        if (currentAlbum == null) {
            return;
        }

        if (view.getId() == R.id.menu) {
            listener.onAlbumMenuClicked(
                view,
                currentAlbum
            );
            return;
        }

        if (view.getId() == R.id.button_love) {
            listener.onAlbumLoveClicked(currentAlbum);
            return;
        }

        // Only the row itself reaches here, since just three views have this listener.
        listener.onAlbumClicked(currentAlbum);
    }

    @Override
    public final boolean onLongClick(View view) {
        OfflineAlbum album =
            this.album;
        // Returns false when nothing is bound, so the long press is not consumed; otherwise the
        // listener decides.
        return album != null && listener.onAlbumLongClicked(view, album);
    }
}
