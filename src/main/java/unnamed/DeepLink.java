package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.feature.onboarding.OnboardingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A link into the app (an app-scheme or web url): its text and the parameters of its query. The
 * app's own links name a screen by their path, as in "musicapp://www.musicapp.example/album/123"
 * (the album 123) or ".../home" (the home screen); {@link DeepLinkNavigator} opens them.
 */
public class DeepLink {
    /** Scheme of the app's own links. */
    public static final String SCHEME = "musicapp";
    /** Host of the app's own links. */
    public static final String HOST = "www.musicapp.example";

    /** The link as given. */
    @NonNull
    public final String uri;
    /** The query parameters, name to raw (still encoded) value; a name without '=' maps to "". */
    @NonNull
    public final Map<String, Object> params;

    public DeepLink(@NonNull String uri, @NonNull Map<String, Object> params) {
        this.uri = uri;
        this.params = params;
    }

    /** A link of the given text, its parameters read from its query. */
    protected DeepLink(@NonNull String uri) {
        this(uri, readParams(uri));
    }

    /**
     * Reads the query of the link (after '?', up to a '#') into {@link #params}. A link without
     * query gives no parameters; a repeated name keeps its last value.
     */
    @NonNull
    public static DeepLink parse(@NonNull String link) {
        return new DeepLink(link, readParams(link));
    }

    @NonNull
    private static Map<String, Object> readParams(@NonNull String link) {
        final Map<String, Object> params = new HashMap<>();
        final int start = link.indexOf('?');
        if (start >= 0) {
            int end = link.indexOf('#', start);
            if (end < 0) {
                end = link.length();
            }
            for (String pair : link.substring(start + 1, end).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                final int eq = pair.indexOf('=');
                if (eq < 0) {
                    params.put(pair, "");
                } else {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** Decodes a url-encoded parameter value. */
    @NonNull
    public static String decode(@NonNull String value, @NonNull String encoding) throws UnsupportedEncodingException {
        return URLDecoder.decode(value, encoding);
    }

    /**
     * The path of the link, decoded: {"album", "123"} for ".../album/123". When an app-scheme link
     * has a bare word as host ("musicapp://album/123"), that word is the first segment.
     */
    @NonNull
    public final List<String> getSegments() {
        final Uri parsed = Uri.parse(uri);
        final List<String> segments = new ArrayList<>();
        final String host = parsed.getHost();
        if (host != null && !host.isEmpty() && host.indexOf('.') < 0) {
            segments.add(host);
        }
        segments.addAll(parsed.getPathSegments());
        return segments;
    }

    /** The screen the link names ("album", "artist", "home" ...), or null for a link without path. */
    @Nullable
    public final String getType() {
        final List<String> segments = getSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    /** The id of the item the link names ("123" for ".../album/123"), or null. */
    @Nullable
    public final String getId() {
        final List<String> segments = getSegments();
        return segments.size() < 2 ? null : segments.get(1);
    }

    /**
     * The tab of the home screen that the link names ("tab" extra of the home screen, a tab
     * type), or -1 for a link to a page that is no tab.
     */
    public final int getTabType() {
        final String type = getType();
        if (type == null || "home".equals(type)) {
            return 0;
        }
        switch (type) {
            case "profile":
                // Only the own profile is a tab; another user's profile is a page.
                return getId() == null ? 1 : -1;
            case "notifications":
            case "feed":
                return 2;
            case "search":
                return 3;
            case "flow":
                return 4;
            default:
                return -1;
        }
    }

    /**
     * The intent that opens the screen of the link: the login screen for "login" and "register"
     * links (page 1 sign-in, 2 sign-up), the onboarding for "onboarding", else the home screen, on the tab the link names. The link
     * itself is the intent's data, for the screen's pages to read. Without a session (after a
     * logout) the login screen stands in for the home screen, as at the app's start.
     */
    @NonNull
    public Intent createIntent(@NonNull Context context, @NonNull ProviderRequest screens) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        final String type = getType();
        if ("login".equals(type) || "register".equals(type)) {
            intent.setClass(context, screens.getLoginActivity());
            intent.putExtra("intent_go_to_page", "login".equals(type) ? 1 : 2);
            return intent;
        }
        if ("onboarding".equals(type)) {
            intent.setClass(context, OnboardingActivity.class);
            return intent;
        }
        intent.setClass(context, AppStartup.resolveActivity(screens));
        final int tab = getTabType();
        if (tab >= 0) {
            intent.putExtra("tab", tab);
        }
        return intent;
    }

    /** A pending intent that opens the link from outside the app (e.g. from a notification). */
    @NonNull
    public final PendingIntent createPendingIntent(@NonNull Context context, int requestCode, int flags, @NonNull ProviderRequest screens) {
        final Intent intent = createIntent(context, screens);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    @Override
    public String toString() {
        return uri;
    }

    /**
     * Builds an app link to a screen: its type, the id of its item and an optional section
     * ("musicapp://www.musicapp.example/profile/12/followers").
     */
    public static class Builder {
        @NonNull
        protected final String type;
        @Nullable
        protected final String id;
        @Nullable
        protected String section;
        /** The link is opened from a notification ("origin=notification" in its query). */
        public boolean openedFromNotification;

        /** A link to the home screen. */
        public Builder() {
            this("home", null);
        }

        public Builder(@NonNull String type, @Nullable String id) {
            this.type = type;
            this.id = id;
        }

        /** The text of the link. */
        @NonNull
        protected final String buildUri() {
            final StringBuilder link = new StringBuilder(SCHEME).append("://").append(HOST)
                    .append('/').append(type);
            if (id != null) {
                link.append('/').append(Uri.encode(id));
            }
            if (section != null) {
                link.append('/').append(Uri.encode(section));
            }
            if (openedFromNotification) {
                link.append("?origin=notification");
            }
            return link.toString();
        }

        @NonNull
        public DeepLink build() {
            return new DeepLink(buildUri());
        }
    }
}
