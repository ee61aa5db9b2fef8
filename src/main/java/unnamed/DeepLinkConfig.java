package unnamed;

import android.support.annotation.NonNull;

/**
 * Which links are the app's own: its link scheme, and the web host whose pages the app opens on
 * its own screens rather than in a browser.
 */
public final class DeepLinkConfig {
    @NonNull
    public final String scheme;
    @NonNull
    public final String host;

    public DeepLinkConfig(@NonNull String scheme, @NonNull String host) {
        this.scheme = scheme;
        this.host = host;
    }
}
