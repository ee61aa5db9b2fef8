package unnamed;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A link into the app (an app-scheme or web url): its text and the parameters of its query.
 */
public class DeepLink {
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

    /**
     * Reads the query of the link (after '?', up to a '#') into {@link #params}. A link without
     * query gives no parameters; a repeated name keeps its last value.
     */
    @NonNull
    public static DeepLink parse(@NonNull String link) {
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
        return new DeepLink(link, params);
    }

    /** Decodes a url-encoded parameter value. */
    @NonNull
    public static String decode(@NonNull String value, @NonNull String encoding) throws UnsupportedEncodingException {
        return URLDecoder.decode(value, encoding);
    }
}
