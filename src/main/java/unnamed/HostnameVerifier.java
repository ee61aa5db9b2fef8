package unnamed;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host names of secure connections, or lets every host pass while
 * {@link #trustAllHosts} is set.
 */
public final class HostnameVerifier implements javax.net.ssl.HostnameVerifier {

    public volatile boolean trustAllHosts;

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return trustAllHosts || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
