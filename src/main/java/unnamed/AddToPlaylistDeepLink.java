package unnamed;

import android.support.annotation.NonNull;

/**
 * Link to the screen that adds content to one of the user's playlists
 * (".../addtoplaylist/<id>/<album|playlist>"; a track id has no section).
 */
public final class AddToPlaylistDeepLink extends DeepLink {

    AddToPlaylistDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {
        /** The id is an album's: all its tracks are added. */
        public boolean fromAlbum;
        /** The id is a playlist's: all its tracks are added. */
        public boolean fromPlaylist;

        public Builder(@NonNull String contentId) {
            super("addtoplaylist", contentId);
        }

        @NonNull
        @Override
        public AddToPlaylistDeepLink build() {
            if (fromAlbum) {
                section = "album";
            } else if (fromPlaylist) {
                section = "playlist";
            }
            return new AddToPlaylistDeepLink(buildUri());
        }
    }
}
