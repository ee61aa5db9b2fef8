/*
 * The Builder hands the "playlist" segment and the id to DeepLink.Builder, and build wraps the URI
 * from buildUri in a PlaylistDeepLink.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Link to the page of a playlist: ".../playlist/<id>".
 */
public final class PlaylistDeepLink extends DeepLink {

    PlaylistDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {

        public Builder(@NonNull String playlistId) {
            super("playlist", playlistId);
        }

        @NonNull
        @Override
        public PlaylistDeepLink build() {
            return new PlaylistDeepLink(buildUri());
        }
    }
}
