/*
 * Numbered track row that binds a track's title, download state and playback state, and supports
 * partial rebinds from adapter payloads. A full bind stores the track and redraws everything. A
 * bind with payloads updates only the parts named, comparing each payload by identity against the
 * PayloadKeys constants. Taps are sorted by view id into the menu, love, deemphasized and play
 * callbacks, and the holder matches items through the bound track.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.TrackWithNumberItemView;

import java.util.List;

public final class TrackNumberViewHolder extends LyricsViewHolderRoot.ViewHolder implements OnClickListener, OnLongClickListener {

    private final MusicPlayer callback;
    private final TrackCallbacks listener;
    /**
     * Fixed per holder: 1 through the public constructor, or the value given to create. It is
     * passed to bindTrack alongside the row position.
     */
    private final int position;
    @Nullable
    private OfflineTrack track;
    private final TrackWithNumberItemView trackView;
    @NonNull
    private DownloadStateResolver uiState = new DownloadStateResolver();

    public TrackNumberViewHolder(TrackWithNumberItemView trackWithNumberItemView, MusicPlayer playbackQueue, TrackCallbacks trackCallbacks) {
        this(trackWithNumberItemView, playbackQueue, trackCallbacks, 1);
    }

    private TrackNumberViewHolder(TrackWithNumberItemView trackWithNumberItemView, MusicPlayer playbackQueue, TrackCallbacks trackCallbacks,
                                  int position) {
        super(trackWithNumberItemView);
        this.position = position;
        this.callback = playbackQueue;
        this.listener = trackCallbacks;
        this.trackView = trackWithNumberItemView;
        this.trackView.setOnClickListener(this);
        this.trackView.setOnLongClickListener(this);
        this.trackView.getMenuView().setOnClickListener(this);
        this.trackView.getLoveIconView().setOnClickListener(this);
    }

    private void updatePlayingState(OfflineTrack track) {
        // A null player or a different current item shows state 0. Only the current track takes
        // the player's own state.
        if (this.callback == null || !IdGenerator.isSameTrack(track, this.callback.getCurrentItem())) {
            this.trackView.setPlayingState(0);
        } else {
            this.trackView.setPlayingState(this.callback.getState());
        }
    }

    public final void bind(OfflineTrack track, int position, List<Object> payloads) {
        // An empty list means a full rebind, and only this path stores the track. Partial binds
        // leave the stored track as it was.
        if (payloads.isEmpty()) {
            PlayerItemView.UiState uiState = this.uiState.getDownloadState(track);
            this.trackView.setUIState(uiState);
            this.track = track;
            this.trackView.bindTrack(track, position, this.position);
            updatePlayingState(track);
            return;
        }
        // One list may carry several keys, and each is applied in order. For example, UI and LOVE
        // together refresh the love icon twice.
        int np = payloads.size();
        for (int p = 0; p < np; p++) {
            Object payload = payloads.get(p);
            if (payload == PayloadKeys.PLAYING) {
                updatePlayingState(track);
            } else if (payload == PayloadKeys.TRACK) {
                this.trackView.updateTrack(track);
            } else if (payload == PayloadKeys.UI) {
                // UI refreshes the download state and the downloads, and also the love icon.
                this.trackView.setUIState(this.uiState.getDownloadState(track));
                this.trackView.updateDownloads(track);
                this.trackView.updateLove(track);
            } else if (payload == PayloadKeys.LOVE) {
                this.trackView.updateLove(track);
            } else {
                // An unknown payload is logged and skipped, and the payloads after it still apply.
                DebugLog.logUnexpected();
            }
        }
    }

    public final void bind(OfflineTrack track, List<Object> payloads) {
        // Takes the row position from the track itself.
        bind(track, track.getPosition(), payloads);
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
            if (v.getId() == R.id.menu) {
                this.listener.onTrackMenuClicked(v, this.track);
                return;
            }
            // Menu is checked before love. Both return early, so they never reach the play path.
            if (v.getId() == R.id.track_love) {
                this.listener.onTrackLoveClicked(this.track);
                return;
            }
            if (this.trackView.deemphasized) {
                this.listener.onDeemphasizedClicked(v, this.track);
            } else {
                this.listener.onTrackClicked(this.track);
            }
        }
    }

    public final boolean onLongClick(View v) {
        // Short-circuits: an unbound row returns false without calling the listener.
        return this.track != null && this.listener.onTrackLongClicked(v, this.track);
    }

    public static TrackNumberViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, MusicPlayer playbackQueue, TrackCallbacks trackCallbacks,
                                               int position) {
        TrackWithNumberItemView view = (TrackWithNumberItemView) inflater.inflate(R.layout.item_track_with_number, viewGroup, false);
        return new TrackNumberViewHolder(view, playbackQueue, trackCallbacks, position);
    }
}
