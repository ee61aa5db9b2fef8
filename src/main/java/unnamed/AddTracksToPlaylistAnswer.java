/*
 * Describes a value holding a playlist id, a cursor wrapper over playlist tracks and the list of
 * added tracks, all marked non-null. Instances come from the abstract Builder, whose setters
 * return the builder for chaining.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public abstract class AddTracksToPlaylistAnswer {

    public abstract static class Builder {

        public abstract Builder setTracksCursor(@NonNull PlaylistTrackCursorWrapper cursor);

        public abstract Builder setPlaylistId(@NonNull String playlistId);

        public abstract Builder setAddedTracks(@NonNull List<? extends PlayableTrack> addedTracks);

        @NonNull
        public abstract AddTracksToPlaylistAnswer build();
    }

    @NonNull
    public abstract String getPlaylistId();

    @NonNull
    public abstract PlaylistTrackCursorWrapper getTracksCursor();

    @NonNull
    public abstract List<? extends PlayableTrack> getAddedTracks();

}
