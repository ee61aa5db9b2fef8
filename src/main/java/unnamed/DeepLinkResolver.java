package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.garlemex.navigation.deeplink.DeepLinkException;

/**
 * Reads a link (from a notification, an in-app message, an ad, a web page ...) as a
 * {@link DeepLink}: a link of the app's scheme, or a web link to a page of the app's host, names a
 * screen of the app; any other web link is a {@link WebDeepLink}.
 */
public final class DeepLinkResolver {
    @NonNull
    private final DeepLinkConfig config;

    public DeepLinkResolver(@NonNull DeepLinkConfig config) {
        this.config = config;
    }

    /**
     * @param allowWeb whether a web link that is no screen of the app is given back as a
     *                 {@link WebDeepLink}; when false it is refused.
     * @throws DeepLinkException for a link of another scheme, or a refused web link.
     */
    @NonNull
    public final DeepLink resolve(@NonNull Uri uri, boolean allowWeb) throws DeepLinkException {
        final String scheme = uri.getScheme();
        // A bare path ("/album/21", as page items and notifications give them) is one of the app's links.
        if (scheme == null && uri.toString().startsWith("/")) {
            return DeepLink.parse(config.scheme + "://" + config.host + uri);
        }
        if (config.scheme.equalsIgnoreCase(scheme)) {
            return DeepLink.parse(uri.toString());
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (config.host.equalsIgnoreCase(uri.getHost()) && !uri.getPathSegments().isEmpty()) {
                return DeepLink.parse(uri.toString());
            }
            if (allowWeb) {
                return new WebDeepLink(uri.toString());
            }
        }
        throw new DeepLinkException("Not a link of the app: " + uri);
    }
}
