/*
 * Builds album deep links by handing the "album" segment and the album id to DeepLink.Builder,
 * which forms the uri that build() wraps.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Link to the page of an album: ".../album/<id>".
 */
public final class AlbumDeepLink extends DeepLink {

    AlbumDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {

        public Builder(@NonNull String albumId) {
            super("album", albumId);
        }

        @NonNull
        @Override
        public AlbumDeepLink build() {
            return new AlbumDeepLink(buildUri());
        }
    }
}
