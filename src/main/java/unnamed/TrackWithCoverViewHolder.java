/*
 * Track row with a cover image. It sorts taps by view id into the menu, love, deemphasized and
 * play callbacks, and sends long presses to the track long-click callback. The track field is set
 * from outside and guards every callback. bind only updates the playing indicator for the given
 * track, by comparing it with the player's current item. Rows come from create, which inflates the
 * cover layout; the position and a download-state resolver are held as public fields for callers.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.TrackWithCoverItemView;

public final class TrackWithCoverViewHolder extends LyricsViewHolderRoot.ViewHolder implements OnClickListener, OnLongClickListener {

    private final MusicPlayer callback;
    private final TrackCallbacks listener;
    @Nullable
    public OfflineTrack track;
    public final TrackWithCoverItemView trackView;
    public final CoverTransformation imageLoader;
    public final int position;
    @NonNull
    public DownloadStateResolver uiState = new DownloadStateResolver();

    private TrackWithCoverViewHolder(TrackWithCoverItemView trackCoverWithNumberItemView, MusicPlayer playbackQueue, TrackCallbacks trackCallbacks,
                                     int position) {
        super(trackCoverWithNumberItemView);
        this.position = position;
        this.callback = playbackQueue;
        this.listener = trackCallbacks;
        this.trackView = trackCoverWithNumberItemView;
        // Each holder builds its own cover transformation from the row's context.
        this.imageLoader = TransformationFactory.createDefaultCoverTransformation(trackCoverWithNumberItemView.getContext(), false);
        this.trackView.getMenuView().setOnClickListener(this);
        this.trackView.getLoveIconView().setOnClickListener(this);
        this.trackView.setOnLongClickListener(this);
        this.trackView.setOnClickListener(this);
    }

    /**
     * Does not store the track, so callers set the track field themselves before clicks and
     * matches can use it.
     */
    public final void bind(OfflineTrack track) {
        // Shows 0 when there is no player or another track is current. Otherwise the player's
        // state goes to the view unchanged.
        if (this.callback == null || !IdGenerator.isSameTrack(track, this.callback.getCurrentItem())) {
            this.trackView.setPlayingState(0);
        } else {
            this.trackView.setPlayingState(this.callback.getState());
        }
    }

    @Override
    public final boolean matches(@NonNull Object other) {
        if (this.track == null) {
            return false;
        }
        return this.track.matches(other);
    }

    @Override
    public final void onClick(View v) {
        if (this.track != null) {
            // Checked in order: menu, then love, then the deemphasized flag, and only then a plain
            // tap on the track.
            if (v.getId() == R.id.menu) {
                this.listener.onTrackMenuClicked(v, this.track);
            } else if (v.getId() == R.id.track_love) {
                this.listener.onTrackLoveClicked(this.track);
            } else if (this.trackView.deemphasized) {
                this.listener.onDeemphasizedClicked(v, this.track);
            } else {
                this.listener.onTrackClicked(this.track);
            }
        }
    }

    public final boolean onLongClick(View v) {
        if (this.track != null) {
            // The callback's answer decides whether the long press is consumed; an unbound row
            // returns false.
            return this.listener.onTrackLongClicked(v, this.track);
        }
        return false;
    }

    public static TrackWithCoverViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, MusicPlayer playbackQueue, TrackCallbacks trackCallbacks,
                                                  int position) {
        TrackWithCoverItemView view = (TrackWithCoverItemView) inflater.inflate(R.layout.item_track_with_cover, viewGroup, false);
        return new TrackWithCoverViewHolder(view, playbackQueue, trackCallbacks, position);
    }
}
