/*
 * Track row with a cover that sends taps to track callbacks. Menu taps go to the menu callback,
 * taps on a deemphasized row to the deemphasized callback, and other taps to the track-clicked
 * callback. The row starts deemphasized with playing state 0 and a fixed display mode of 7. The
 * track field is set from outside, and while it is null no callback fires.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import com.garlemex.android.ui.recyclerview.widget.items.TrackWithCoverItemView;

public final class TrackCoverViewHolder extends LyricsViewHolderRoot.ViewHolder implements OnClickListener, OnLongClickListener {

    public final int displayMode;
    private final TrackCallbacks listener;
    @Nullable
    public OfflineTrack track;
    public final TrackWithCoverItemView trackView;
    public final CoverTransformation imageLoader;

    public TrackCoverViewHolder(TrackWithCoverItemView trackCoverItemView, TrackCallbacks trackCallbacks) {
        super(trackCoverItemView);
        this.displayMode = 7;
        this.listener = trackCallbacks;
        this.trackView = trackCoverItemView;
        this.imageLoader = TransformationFactory.createDefaultCoverTransformation(trackCoverItemView.getContext(), false);
        this.trackView.getMenuView().setOnClickListener(this);
        this.trackView.setOnLongClickListener(this);
        this.trackView.setOnClickListener(this);
        this.trackView.setDeemphasized(true);
        this.trackView.setPlayingState(0);
    }

    @Override
    public final void onClick(View v) {
        if (this.track != null) {
            if (v.getId() == R.id.menu) {
                this.listener.onTrackMenuClicked(v, this.track);
            } else if (this.trackView.deemphasized) {
                this.listener.onDeemphasizedClicked(v, this.track);
            } else {
                this.listener.onTrackClicked(this.track);
            }
        }
    }

    public final boolean onLongClick(View v) {
        if (this.track != null) {
            // The callback's return value decides whether the long press is consumed.
            return this.listener.onTrackLongClicked(v, this.track);
        }
        return false;
    }
}
