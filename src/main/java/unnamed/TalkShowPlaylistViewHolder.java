/*
 * Row for a talk-show playlist that reports taps and long presses on the whole row to playlist
 * callbacks. The playlist field is set from outside. While it is null, taps do nothing and long
 * presses return false, so they are not consumed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import com.garlemex.android.ui.recyclerview.widget.items.TalkShowPlaylistItemView;

public final class TalkShowPlaylistViewHolder extends LyricsViewHolderRoot.ViewHolder implements OnClickListener, OnLongClickListener {

    private final PlaylistCallbacks listener;
    @Nullable
    public PlaylistViewModel item;
    public final TalkShowPlaylistItemView playlistView;

    public TalkShowPlaylistViewHolder(TalkShowPlaylistItemView playlistItemView, PlaylistCallbacks playlistCallbacks) {
        super(playlistItemView);
        this.itemView.setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
        this.listener = playlistCallbacks;
        this.playlistView = playlistItemView;
    }

    @Override
    public final boolean matches(@NonNull Object item) {
        // Matching uses equals on the bound playlist; an unbound row matches nothing.
        return this.item != null && this.item.equals(item);
    }

    @Override
    public final void onClick(View v) {
        if (this.item != null) {
            this.listener.onPlaylistClicked(this.item);
        }
    }

    public final boolean onLongClick(View v) {
        if (this.item != null) {
            this.listener.onPlaylistLongClicked(v, this.item);
            return true;
        }
        return false;
    }
}
