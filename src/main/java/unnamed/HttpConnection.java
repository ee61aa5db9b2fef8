package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A {@link Connection} over HttpURLConnection: a JSON POST when there is post data, else a GET.
 */
@Deprecated
public final class HttpConnection implements Connection {
    @NonNull
    private final String url;
    @Nullable
    private final String postData;
    private final int timeout;
    @Nullable
    private final String userAgent;
    @Nullable
    private HttpURLConnection connection;
    @Nullable
    private InputStream inputStream;

    public HttpConnection(@NonNull String url, @Nullable String postData, int timeout, @Nullable String userAgent) {
        this.url = url;
        this.postData = postData;
        this.timeout = timeout;
        this.userAgent = userAgent;
    }

    /**
     * A 503 answer means maintenance and any other status from 300 up a server failure; a failure
     * to connect or to send means no network. An API call reads its body even on an error status,
     * since the gateway puts its error object there.
     */
    @Override
    public final byte execute(boolean apiCall) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (postData != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(postData.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAVAILABLE) {
                return RESULT_MAINTENANCE;
            }
            if (status >= 300) {
                if (apiCall && connection.getErrorStream() != null) {
                    inputStream = connection.getErrorStream();
                    return RESULT_OK;
                }
                return RESULT_SERVER_FAILURE;
            }
            inputStream = connection.getInputStream();
            return RESULT_OK;
        } catch (IOException e) {
            DebugLog.warn();
            return RESULT_NO_NETWORK;
        }
    }

    @Nullable
    @Override
    public final InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }
}
