/*
 * A home-screen deep link whose uri comes from DeepLink.Builder.buildUri on both construction
 * paths.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Link to the home screen: ".../home".
 */
public final class HomeDeepLink extends DeepLink {

    public HomeDeepLink() {
        // Builds the uri from a fresh base builder that has nothing set.
        this(new DeepLink.Builder().buildUri());
    }

    HomeDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {

        @NonNull
        @Override
        public HomeDeepLink build() {
            return new HomeDeepLink(buildUri());
        }
    }
}
