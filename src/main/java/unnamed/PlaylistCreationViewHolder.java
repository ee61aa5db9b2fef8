/*
 * Row whose tap and long press both call onCreatePlaylistClicked on its listener. It holds no
 * item, so there is nothing to bind.
 */
package unnamed;

import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.items.PlaylistCreationItemView;

/**
 * This {@link LyricsViewHolderRoot.ViewHolder} displays a call to action to create a
 * new playlist.
 */
public final class PlaylistCreationViewHolder extends LyricsViewHolderRoot.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    private final PlaylistCreationListener listener;

    public PlaylistCreationViewHolder(PlaylistCreationItemView itemView, PlaylistCreationListener listener) {
        super(itemView);

        this.listener = listener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        listener.onCreatePlaylistClicked();
    }

    @Override
    public final boolean onLongClick(View v) {
        listener.onCreatePlaylistClicked();
        // Returning true consumes the long press, so the same gesture does not also fire onClick.
        return true;
    }
}
