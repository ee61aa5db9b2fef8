/*
 * Playlist header built on CoverCardViewHolder. setItem casts to PlaylistViewModel and binds the
 * title with a track duration label. Play requests become PlaylistCallbacks calls, and
 * toIdentifier gives the DisplayItem used to match this row. create inflates the playlist header
 * layout with the default cover transformation.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class SongViewHolder extends CoverCardViewHolder {
    private PlaylistCallbacks listener;

    public SongViewHolder(View view, BitmapTransformation transformation,
            @NonNull PlaylistCallbacks listener, ItemsProvider provider) {
        super(view, transformation, provider, 0);
        this.listener = listener;
    }

    public static SongViewHolder create(LayoutInflater inflater, ViewGroup parent, @NonNull PlaylistCallbacks
            listener, ItemsProvider provider) {
        View v = inflater.inflate(R.layout.display_header_playlist, parent, false);
        return new SongViewHolder(v,
                TransformationFactory.createDefaultCoverTransformation(inflater.getContext(),
                        false), listener, provider);
    }

    public final void bindItem(PlaylistViewModel playlist) {
        // Calls the superclass setItem directly, because calling setItem here would re-enter the
        // override below and recurse without end.
        super.setItem(playlist);
        // item is read after super.setItem, with the duration of its tracks formatted as a label.
        bindWithoutDetail(playlist.getTitle(), LabelFormatter.durationLabel(playlist.getTracks()), item);
    }

    @Override
    protected final void onPlayRequested(boolean fromOverlay) {
        PlaylistViewModel model = (PlaylistViewModel) item;
        if (model == null) {
            return;
        }
        // A request that does not come from the overlay opens the playlist; one from the overlay
        // starts playback. Nothing happens while no item is set.
        if (!fromOverlay) {
            listener.onPlaylistClicked(model);
        } else {
            listener.onPlayClicked(model);
        }
    }

    @Override
    protected final int getPlaceholderRes() {
        return R.drawable.ic_generic_empty_track_360;
    }

    @Override
    final DisplayItem toIdentifier(Object item) {
        PlaylistViewModel playlist = (PlaylistViewModel) item;
        // Identity pairs the playlist analytics key with the playlist's getId2.
        return new DisplayItem(AnalyticsKey.playlist, playlist.getId2());
    }

    @Override
    public final void setItem(Object item) {
        bindItem((PlaylistViewModel) item);
    }
}
