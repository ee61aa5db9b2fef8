/*
 * Sends one GET to a URL and ignores the result, for use as a Runnable.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SponsoredUrlPing implements Runnable {
    final String url;
    final SponsoredTrack track;

    public SponsoredUrlPing(final SponsoredTrack t, final String eventUrl) {
        track = t;
        url = eventUrl;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;

        try {
            URL pingIt = new URL(url);
            connection = (HttpURLConnection) pingIt.openConnection();
            // 10-second connect and read timeouts bound how long the running thread can block.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.connect();
            // Reading the response code makes the request complete; the body is never read.
            connection.getResponseCode();
        } catch (final IOException ignore) {
            // I/O failures are logged and swallowed; the finally block disconnects either way.
            DebugLog.logSuccess();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
