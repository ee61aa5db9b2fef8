/*
 * Attaches session credentials to Gateway requests in an OkHttp chain and resends a request once
 * after a token refresh. For URLs that gatewayUrlMatcher accepts, intercept appends sid and arl
 * query parameters from tokenProvider when the URL has no sid, sends the request, and passes the
 * response to handleGatewayResponse. That method buffers the body and looks for a leading "error"
 * object. A ServerError that asks for a token refresh goes to refreshTokenIfSame, which refreshes
 * under a lock shared by all instances, and the request is then resent with the current
 * credentials. Other URLs pass through untouched.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Lazy;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Adds the session credentials to Gateway requests and, when the Gateway asks for a token
 * refresh, refreshes the session and sends the request again.
 */
public final class AuthenticatedInterceptor implements Interceptor {

    /**
     * Static, so token refreshes are serialized across every instance, and requests that fail with
     * the same stale credentials trigger one refresh between them.
     */
    private static final Object LOCK = new Object();
    @NonNull
    private final Logger logger;
    @NonNull
    private final ValueFactory<String> tokenProvider;
    @NonNull
    private final TokenRefresher tokenRefresher;
    @NonNull
    private final ItemPredicate<String> gatewayUrlMatcher;
    /**
     * configLazy and analyticsLazy are resolved only when a response body fails to parse as JSON.
     */
    @NonNull
    private final Lazy<NetworkInfoProvider> configLazy;
    @NonNull
    private final Lazy<PlayerListener> analyticsLazy;

    public AuthenticatedInterceptor(
        @NonNull final Logger aLogger,
        @NonNull final ValueFactory<String> aTokenProvider,
        @NonNull final ItemPredicate<String> aGatewayUrlMatcher,
        @NonNull final TokenRefresher aTokenRefresher,
        @NonNull final Lazy<NetworkInfoProvider> aConfigLazy,
        @NonNull final Lazy<PlayerListener> aAnalyticsLazy) {
        logger = aLogger;
        tokenProvider = aTokenProvider;
        gatewayUrlMatcher = aGatewayUrlMatcher;
        tokenRefresher = aTokenRefresher;
        configLazy = aConfigLazy;
        analyticsLazy = aAnalyticsLazy;
    }

    /**
     * Returns a null or bodiless response as it is; otherwise returns a buffered copy, or the
     * result of a single retry when the body carries an error that needs a token refresh.
     */
    @Nullable
    private Response handleGatewayResponse(
        final Chain chain, final Request request, @Nullable final Response response) throws IOException {
        if (response == null) {
            return response;
        }

        final ResponseBody body = response.body();
        if (body == null) {
            return response;
        }

        // Reading the body consumes it, so the bytes are wrapped in a new body with the same
        // content type, and later returns hand back newResponse so callers can still read it.
        byte[] bytes = body.bytes();
        Response.Builder newResponseBuilder = response.newBuilder();
        newResponseBuilder.body(ResponseBody.create(body.contentType(), bytes));
        final Response newResponse = newResponseBuilder.build();

        JsonParser parser;
        String responseString;
        try {
            // The ObjectMapper serves as the parser's codec, which readValueAsTree below needs.
            JsonFactory factory = new JsonFactory(new ObjectMapper());
            parser = factory.createParser(bytes);
            parser.nextToken();
            JsonToken jsonToken = parser.getCurrentToken();

            // For {"error":{...}}, nextValue moves onto the error value and getCurrentName returns
            // "error". Only the first field is checked, so {"data":1,"error":{...}} is passed
            // through.
            if (jsonToken != null && jsonToken.isStructStart()) {
                JsonToken valueToken = parser.nextValue();
                if ("error".equals(parser.getCurrentName())) {
                    if (valueToken == JsonToken.FIELD_NAME) {
                        parser.nextToken();
                    }

                    JsonNode errorNode = (JsonNode) parser.readValueAsTree();
                    // An empty error object {} is not treated as an error, and the buffered
                    // response is returned.
                    if (errorNode.fields().hasNext()) {
                        // Caught by the ServerError handler below, which acts only when
                        // needTokenRefresh holds; any other server error ends with the buffered
                        // response.
                        throw ServerError.fromGatewayErrorNode(errorNode);
                    }
                }
            }
        } catch (IOException e) {
            // A body that is not JSON is logged as raw text, decoded with the platform charset,
            // and reported to analytics; the buffered response is still returned.
            responseString = new String(bytes);
            logger.logError(
                "GatewaySessionInterceptor",
                e,
                "Failed to transform byte[] in JSON. value is: %s",
                responseString);

            final ErrorEvent.JsonParsingFailure jsonParsingFailure =
                new ErrorEvent.JsonParsingFailure(responseString, e.getMessage(),
                    newResponse.toString());
            analyticsLazy
                .get()
                .log(
                    TechlogEvent.createSpongeError(configLazy.get(), jsonParsingFailure));
            return newResponse;
        } catch (ServerError error) {
            if (error.needTokenRefresh()) {
                // sid and arl come from the request actually sent, so refreshTokenIfSame can tell
                // whether they are still current.
                final Uri uri = Uri.parse(request.url().toString());
                final SessionCredentials credentials = SessionCredentials.of(
                    uri.getQueryParameter("sid"), uri.getQueryParameter("arl"));
                // False means the refresh failed or left the credentials unchanged; the error
                // response is then returned without a retry.
                if (refreshTokenIfSame(credentials)) {
                    // Drop the old sid and arl, then retry the request with the current credentials
                    final Uri.Builder builder =
                        Uri.parse(
                            request
                                .url()
                                .toString()
                                .replaceAll("sid=([^&]+)", "")
                                .replaceAll("arl=([^&]+)", ""))
                            .buildUpon();
                    // The replaceAll calls above strip values but keep separators:
                    // "?sid=a&arl=b&x=1" becomes "?&&x=1" before the new pair is appended.
                    final SessionCredentials sc =
                        SessionCredentials.parse(tokenProvider.create());
                    // sid is appended even when empty, while arl is added only when non-empty.
                    builder.appendQueryParameter("sid", sc.getSid());
                    if (!TextUtils.isEmpty(sc.getArl())) {
                        builder.appendQueryParameter("arl", sc.getArl());
                    }
                    final Uri retryUri = builder.build();
                    final Request newRequest =
                        request.newBuilder().url(retryUri.toString()).build();
                    // The retried response is returned without inspection, so each call retries at
                    // most once.
                    return chain.proceed(newRequest);
                }
            }
        }
        return newResponse;
    }

    /**
     * The unlocked first check returns true right away when another request has already replaced
     * the credentials.
     */
    private boolean refreshTokenIfSame(SessionCredentials credentials) {
        final SessionCredentials newCredentials = SessionCredentials.parse(tokenProvider.create());
        if (!newCredentials.equals(credentials)) {
            return true;
        }
        synchronized (LOCK) {
            // Check if the credentials has changed in the lock, it may already
            // be refreshed
            // in previous locked section
            final SessionCredentials lockedCredentials =
                SessionCredentials.parse(tokenProvider.create());
            if (lockedCredentials.equals(credentials)) {
                logger.logDebug("Refreshing token...");
                // A false result from the refresher skips the retry.
                final boolean refresh = tokenRefresher.refresh();
                if (!refresh) {
                    return false;
                }
                final SessionCredentials refreshedCredentials =
                    SessionCredentials.parse(tokenProvider.create());
                final SessionCredentials sc = refreshedCredentials;
                // A refresh that leaves tokenProvider returning the same sid and arl still counts
                // as failure.
                if (!sc.equals(credentials)) {
                    return true;
                }
                logger.logDebug("Token refresh failed");
                return false;
            }
            // The credentials changed while this thread waited for the lock, so the caller may
            // retry without refreshing.
            return true;
        }
    }

    @Override
    public final Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        final String url = request.url().toString();

        if (this.gatewayUrlMatcher.matches(url)) {
            final Uri uri = Uri.parse(request.url().toString());
            // A URL that already carries sid is sent as is, without an arl being added either.
            if (uri.getQueryParameter("sid") == null) {
                // Not in URL, let's add it
                final SessionCredentials credentials =
                    SessionCredentials.parse(tokenProvider.create());
                final Uri.Builder builder = uri.buildUpon();
                if (!TextUtils.isEmpty(credentials.getSid())) {
                    builder.appendQueryParameter("sid", credentials.getSid());
                }
                if (!TextUtils.isEmpty(credentials.getArl())) {
                    builder.appendQueryParameter("arl", credentials.getArl());
                }
                final Uri newUri = builder.build();
                request =
                    request.newBuilder().url(newUri.toString()).build();
            }

            final Response response = chain.proceed(request);

            return handleGatewayResponse(chain, request, response);

        } else {
            return chain.proceed(request);
        }
    }

    /**
     * Session credentials.
     */
    abstract static class SessionCredentials {

        @NonNull
        abstract String getSid();

        @Nullable
        abstract String getArl();

        /**
         * Splits on "&arl=": "abc&arl=xyz" gives sid "abc" and arl "xyz", while "abc" gives sid
         * "abc" and a null arl.
         */
        static SessionCredentials parse(@NonNull String rawToken) {
            final String[] raw = rawToken.split("&arl=");
            @Nullable final String sid = raw[0];
            @Nullable final String arl = raw.length > 1 ? raw[1] : null;
            return SessionCredentials.of(sid, arl);
        }

        /**
         * sid passes through StringUtils.toStringOrEmpty and arl is kept as given;
         * refreshTokenIfSame compares results with equals, so it relies on SidAndArl's equality.
         */
        static SessionCredentials of(@Nullable String sid, @Nullable String arl) {
            return new SidAndArl(StringUtils.toStringOrEmpty(sid), arl);
        }
    }

    /**
     * Returning false tells refreshTokenIfSame that the refresh failed.
     */
    public interface TokenRefresher {

        boolean refresh();
    }
}
