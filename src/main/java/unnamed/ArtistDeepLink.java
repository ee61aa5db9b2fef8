/*
 * Builds artist links: the Builder passes the "artist" segment and the id to the base builder, and
 * build wraps the resulting URI in this type.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Link to the page of an artist: ".../artist/<id>".
 */
public final class ArtistDeepLink extends DeepLink {

    ArtistDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {

        public Builder(@NonNull String artistId) {
            super("artist", artistId);
        }

        @NonNull
        @Override
        public ArtistDeepLink build() {
            return new ArtistDeepLink(buildUri());
        }
    }
}
