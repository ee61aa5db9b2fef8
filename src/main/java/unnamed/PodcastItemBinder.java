package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * The podcast rows of a list adapter: a {@link TalkShowCoverViewHolder} per show, with its cover.
 */
public final class PodcastItemBinder implements LyricsViewHolderFactoryBase<Show> {
    @NonNull
    private final ShowCallbacks listener;
    /** Handed to each new holder. */
    private final int position;

    public PodcastItemBinder(@NonNull ShowCallbacks listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TalkShowCoverViewHolder.create(inflater, parent, listener, position);
    }

    /**
     * The show is stored first so that clicks during the image load already see it.
     */
    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        final TalkShowCoverViewHolder showHolder = (TalkShowCoverViewHolder) holder;
        final Show show = (Show) item;
        showHolder.item = show;
        showHolder.showView.bind(show);
        Glide.with(showHolder.itemView.getContext())
            .load(show)
            .transform(new BitmapTransformation[]{showHolder.imageLoader})
            .into(showHolder.showView.getCoverView());
    }
}
