package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.PlaylistCreationItemView;

import java.util.List;

/**
 * The "create a playlist" row of a list adapter ({@link CreatePlaylistSection}); a tap on it goes
 * to the given listener.
 */
public final class UserCoverBinder implements LyricsViewHolderFactoryBase<Void> {
    @NonNull
    private final PlaylistCreationListener listener;

    public UserCoverBinder(@NonNull PlaylistCreationListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PlaylistCreationViewHolder((PlaylistCreationItemView) inflater.inflate(R.layout.list_playlist_creation, parent, false), listener);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        // The row has no item: nothing changes from one bind to the next.
    }
}
