package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the track list the server answers after a playlist edit (tracks added or removed) into
 * the playlist's shared view model, whose track list it replaces.
 */
public final class AlterPlaylistConverter implements SimpleConverter<PlaylistTrackCursorWrapper, PlaylistViewModel> {
    @NonNull
    private final String playlistId;

    public AlterPlaylistConverter(@NonNull String playlistId) {
        this.playlistId = playlistId;
    }

    @Override
    public final PlaylistViewModel convert(PlaylistTrackCursorWrapper cursor) {
        final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
        final List<OfflineTrack> tracks = new ArrayList<>(cursor.getPosition());
        for (int i = 0; i < cursor.getPosition(); i++) {
            cursor.moveTo(i);
            tracks.add(TrackUtils.createTrackFromItem(cursor.getCurrent()));
        }
        playlist.setTracks(tracks);
        return playlist;
    }
}
