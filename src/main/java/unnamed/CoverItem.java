/*
 * Cover preview built on ListPreviewItem. The constructor picks the cursor window. Each bind
 * converts the row to a track, binds it to the holder's view, then loads its cover with Glide.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Preview of track covers, skipping the first track of the cursor.
 */
public final class CoverItem extends ListPreviewItem<Track, IndexCursor, CoverItem> {


    public CoverItem(@NonNull IndexCursor cursor, CharSequence title) {
        // The window starts at offset 1 with a count one below the cursor position; a cursor at
        // position 6 gives a count of 5.
        super(cursor, 1, cursor.getPosition() - 1, title);
    }

    @Override
    protected final int getBodyLayoutId() {
        return 2131755242;
    }

    @Override
    protected final void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads) {
        TrackCoverViewHolder coverHolder = (TrackCoverViewHolder) holder;
        // The track row becomes the shared track of its id.
        OfflineTrack track = TrackUtils.createTrackFromItem(getItem(position).getCurrent());
        // The holder keeps the track it shows, set before the view is bound.
        coverHolder.track = track;

        coverHolder.trackView.bind(track, coverHolder.displayMode);
        // Glide shows one drawable while loading and another on error, and applies the holder's
        // transform before drawing into the cover view.
        Glide.with(coverHolder.itemView.getContext()).load(track).placeholder(2130838141).error(2130838137).transform(coverHolder.imageLoader).into(coverHolder.trackView.getCoverView());


    }

    @Override
    protected final int getItemStableId(int position) {
        // The id hashes the row's label, not the track.
        return getItem(position).getLabel().hashCode();
    }
}
