package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.NetworkException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a request over HTTP and hands back the response, whose body the caller reads and closes.
 */
public class NetworkFetcher {

    /** Reasons of {@link NetworkException}. */
    private static final int REASON_NETWORK_FAILURE = 1 << 1;
    private static final int REASON_SSL_ERROR = 1 << 4;

    @NonNull
    protected final OkHttpClient client;
    @NonNull
    private final Logger networkLogger;

    public NetworkFetcher(@NonNull OkHttpClient client, @NonNull Logger logger) {
        this.client = client;
        this.networkLogger = logger;
    }

    /**
     * Sends the request: its URL with its parameters, its body for a POST, and its own timeouts
     * when it sets them.
     *
     * @throws NetworkException when the request can't be sent or the server answers with an error
     *                          status
     */
    @NonNull
    public ListParams fetch(@NonNull Repository dataSource, @Nullable DataCallback dataCallback)
            throws NetworkException {
        String url = dataSource.getUrl();
        Request.Builder builder = new Request.Builder().url(url);
        if (dataSource.getRequestMode() == RequestMode.POST) {
            RequestBody body = dataSource.buildRequestBody();
            builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
        } else {
            builder.get();
        }

        OkHttpClient httpClient = client;
        if (dataSource.connectTimeout >= 0L || dataSource.readTimeout >= 0L) {
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            if (dataSource.connectTimeout >= 0L) {
                clientBuilder.connectTimeout(dataSource.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (dataSource.readTimeout >= 0L) {
                clientBuilder.readTimeout(dataSource.readTimeout, TimeUnit.MILLISECONDS);
            }
            httpClient = clientBuilder.build();
        }

        if (dataCallback != null) {
            dataCallback.trace("request sent");
        }
        Response response;
        try {
            response = httpClient.newCall(builder.build()).execute();
        } catch (SSLException e) {
            throw new NetworkException(REASON_SSL_ERROR, "SSL error for " + url, e);
        } catch (IOException e) {
            throw new NetworkException(REASON_NETWORK_FAILURE, "Network failure for " + url, e);
        }
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw NetworkException.createFromServerError("HTTP " + code + " for " + url);
        }
        networkLogger.logDebug("Response %d for %s", response.code(), url);
        return new ListParams(response);
    }

    /** Sends the request, following it with the given tracker. */
    @NonNull
    public ListParams executeRequest(@NonNull Repository repository, @NonNull DataCallback requestTracker)
            throws NetworkException {
        return fetch(repository, requestTracker);
    }
}
