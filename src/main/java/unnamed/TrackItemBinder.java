/*
 * Binds offline tracks to TrackWithCoverViewHolder rows. Each row is created with the shared
 * PlayerManager and the given callbacks. On bind, the row gets the track and its cover is loaded
 * through Glide.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * The track rows of a list adapter: a {@link TrackWithCoverViewHolder} per track, with its cover,
 * love icon and playing state; the cover is the track's album cover.
 */
public final class TrackItemBinder implements LyricsViewHolderFactoryBase<OfflineTrack> {
    @NonNull
    private final TrackCallbacks listener;

    public TrackItemBinder(@NonNull TrackCallbacks listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TrackWithCoverViewHolder.create(inflater, parent, PlayerManager.getInstance(), listener, 0);
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        final TrackWithCoverViewHolder trackHolder = (TrackWithCoverViewHolder) holder;
        final OfflineTrack track = (OfflineTrack) item;
        // The holder keeps the track bound to it.
        trackHolder.track = track;
        trackHolder.trackView.bind(track, 1);
        trackHolder.bind(track);
        // The cover is requested by the track's cover md5 and run through the holder's own
        // transformation. The result goes into the cover view of the row's track view.
        Glide.with(trackHolder.itemView.getContext())
            .load(new CoverImage(track.getCoverMd5(), 0))
            .transform(new BitmapTransformation[]{trackHolder.imageLoader})
            .into(trackHolder.trackView.getCoverView());
    }
}
