/*
 * Holds one track row with a rank. The track field is assigned from outside after creation; until
 * it is set, clicks are ignored, long clicks return false and matchesItem reports no match. The
 * holder itself is the click listener for the menu, the love icon and the row, and tells them
 * apart by view id. updatePlayingState compares a given track with the player's current item to
 * decide which state to show.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.TrackWithRankItemView;

public final class TrackWithRankViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final CoverTransformation imageLoader;
    private final MusicPlayer playerProvider;
    private final TrackCallbacks listener;
    public final TrackWithRankItemView trackView;
    @Nullable
    public OfflineTrack track;
    /**
     * position and rank are fixed by create and stay the same if the holder is reused.
     */
    public final int position;
    @NonNull
    public DownloadStateResolver playbackData = new DownloadStateResolver();
    public final int rank;

    private TrackWithRankViewHolder(TrackWithRankItemView trackItemView, MusicPlayer playerProvider, TrackCallbacks listener, int position, int rank) {
        super(trackItemView);
        this.position = position;
        this.playerProvider = playerProvider;
        this.listener = listener;
        this.trackView = trackItemView;
        this.imageLoader = TransformationFactory.createDefaultCoverTransformation(trackItemView.getContext(), false);
        this.rank = rank;
        this.trackView.getMenuView().setOnClickListener(this);
        this.trackView.getLoveIconView().setOnClickListener(this);
        this.trackView.setOnLongClickListener(this);
        this.trackView.setOnClickListener(this);
    }

    public static TrackWithRankViewHolder create(LayoutInflater inflater, ViewGroup parent, MusicPlayer provider, TrackCallbacks listener, int position, int rank) {
        return new TrackWithRankViewHolder((TrackWithRankItemView) inflater.inflate(R.layout.view_track_with_rank_item, parent, false), provider, listener, position, rank);
    }

    public final void updatePlayingState(OfflineTrack track) {
        // Shows the player's state only when a player is present and the given track is the
        // current item; in every other case state 0 is set, which clears any earlier playing state
        // on a recycled row.
        if (this.playerProvider != null && IdGenerator.isSameTrack(track, this.playerProvider.getCurrentItem())) {
            this.trackView.setPlayingState(this.playerProvider.getState());
            return;
        }
        this.trackView.setPlayingState(0);
    }

    @Override
    public final boolean matchesItem(@NonNull Object item) {
        if (this.track == null) {
            return false;
        }
        return this.track.matches(item);
    }

    @Override
    public final void onClick(View view) {
        if (this.track == null) {
            return;
        }
        // The menu button and the love button are checked first; any other click on a deemphasized
        // row goes to onDeemphasizedClicked instead of onTrackClicked.
        if (view.getId() == R.id.track_popupmenu_button) {
            this.listener.onTrackMenuClicked(view, this.track);
        } else if (view.getId() == R.id.track_lovebutton) {
            this.listener.onTrackLoveClicked(this.track);
        } else if (this.trackView.deemphasized) {
            this.listener.onDeemphasizedClicked(view, this.track);
        } else {
            this.listener.onTrackClicked(this.track);
        }
    }

    public final boolean onLongClick(View view) {
        if (this.track == null) {
            return false;
        }
        // The listener's return value decides whether the long press is consumed.
        return this.listener.onTrackLongClicked(view, this.track);
    }
}
