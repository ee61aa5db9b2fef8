package unnamed;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the body of a url as a stream.
 */
public final class UrlStreams {
    private static final int TIMEOUT_MS = 2500;

    private UrlStreams() {
    }

    /**
     * Opens {@code url}; null when there is no url. A failed connection or an error status throws
     * {@link UncheckedIOException}, which the image loader reports as a failed load.
     */
    @Nullable
    public static InputStream open(@Nullable String url) {
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + status + " for " + url);
            }
            return connection.getInputStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
