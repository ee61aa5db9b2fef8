/*
 * Builds and binds the episode rows of a show page: createViewHolder makes a TalkEpisodeViewHolder
 * wired to the one shared callbacks object, and bindViewHolder stores each row's episode on its
 * holder before binding the holder's view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The episode rows of a show page: a {@link TalkEpisodeViewHolder} per episode.
 */
public final class EpisodeItemBinder implements LyricsViewHolderFactoryBase<PlayerItem> {
    @NonNull
    private final TalkEpisodeCallbacks listener;

    public EpisodeItemBinder(@NonNull TalkEpisodeCallbacks listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TalkEpisodeViewHolder.create(inflater, parent, listener, null);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        final TalkEpisodeViewHolder episodeHolder = (TalkEpisodeViewHolder) holder;
        // The item must be a PlayableEpisode or this cast throws; it is stored on the holder first
        // because the next line binds the view from that field.
        episodeHolder.item = (PlayableEpisode) item;
        episodeHolder.episodeView.bind(episodeHolder.item);
    }
}
