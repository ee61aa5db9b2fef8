/*
 * Answers each playlist edit callback with an empty body; because the class and its methods are
 * not final, a caller can subclass it and override only the callbacks it needs.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

/**
 * Empty implementation of {@link PlaylistLibraryController.PlaylistActionListener}, for callers
 * that do not follow the outcome of a playlist edit.
 */
public class PlaylistActionAdapter implements PlaylistLibraryController.PlaylistActionListener {
    @Override
    public void onPlaylistAdded(@NonNull OfflinePlaylistItem playlist) {
    }

    @Override
    public void onTrackAdded(@NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track) {
    }

    /**
     * The failure callbacks do nothing either, so a failed add or removal goes unreported through
     * this listener unless a subclass overrides them.
     */
    @Override
    public void onAddFailed(SpongeExceptions exceptions, @NonNull OfflinePlaylistItem playlist) {
    }

    @Override
    public void onTrackAddFailed(SpongeExceptions exceptions, @NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track) {
    }

    @Override
    public void onTrackRemoved(@NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track) {
    }

    @Override
    public void onTrackRemoveFailed(@NonNull OfflinePlaylistItem playlist, @NonNull OfflineTrack track) {
    }
}
