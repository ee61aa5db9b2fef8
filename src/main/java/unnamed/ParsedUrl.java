/*
 * Parses a string into a java.net.URL once at construction, throwing MalformedURLException on bad
 * input, and prints back as that URL.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;

@Deprecated
public final class ParsedUrl {

    @NonNull
    public final URL url;

    public ParsedUrl(@NonNull String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    @Override
    public final String toString() {
        return url.toString();
    }
}
