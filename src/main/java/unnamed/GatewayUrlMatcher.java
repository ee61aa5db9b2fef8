/*
 * Decides whether a URL points at the Gateway by comparing its path and authority with two
 * endpoints. One is the configured source URL, the other an https URL whose authority is the
 * settings' cache key. Scheme, query and fragment are not compared.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Matches Gateway Urls.
 */
public final class GatewayUrlMatcher implements ItemPredicate {

    @NonNull
    private final AuthInfo settings;

    public GatewayUrlMatcher() {
        this(AppServices.getSdkConfig());
    }

    private GatewayUrlMatcher(@NonNull final AuthInfo sdkConfig) {
        settings = sdkConfig;
    }

    private static String normalizePath(final Uri uri) {
        if (uri.getPath().isEmpty()) {
            return "/";
        } else {
            return uri.getPath();
        }
    }

    private static boolean isSameEndpoint(final Uri uri, final Uri settingsUri) {
        return normalizePath(settingsUri).equals(normalizePath(uri))
                && settingsUri.getAuthority().equals(uri.getAuthority());
    }

    @Override
    public final boolean matches(final Object url) {
        // A non-String argument throws ClassCastException, while null returns false.
        String urlString = (String) url;

        if (urlString == null) {
            return false;
        }

        final Uri uri = Uri.parse(urlString);
        final Uri settingsUri = Uri.parse(settings.getSourceUrl());
        final Uri customUri =
            new Uri.Builder()
                .scheme("https")
                .encodedAuthority(settings.getCacheKey())
                .build();

        if (isSameEndpoint(uri, settingsUri) || isSameEndpoint(uri, customUri)) {
            return true;
        }

        return false;
    }
}
