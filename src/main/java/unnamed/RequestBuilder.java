/*
 * Collects settings and builds either a LegacyRequest or a RestRequest. The legacy path is chosen
 * whenever a LegacyRequestInfo was given to ofLegacy. Otherwise setPath must be called before
 * build, which checks for the path. build copies retries, cache use and priority into every
 * request. Timeouts and paging are copied only when they are not -1, so the request keeps its own
 * defaults otherwise.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A Builder helping to create {@link ApiRequest} objects
 *
 * @param <T> the type of the objects produced by the converter
 */
public final class RequestBuilder<T> {

    public CachePolicy cachePolicy;
    /**
     * Starts empty and is passed only to RestRequest as its extra query parameters.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Copied into every request by build, so 5 applies unless changed.
     */
    public int maxRetries = 5;
    /**
     * Timeouts start at -1 in the constructor. Only values of 0 or more are copied into the
     * request.
     */
    public long connectTimeout;
    public long readTimeout;
    public boolean useCache = true;
    /**
     * Copied unchanged into every request.
     */
    private int priority = 1;
    private String path = null;
    private boolean paginated = false;
    /**
     * Becomes the RestRequest's request mode. A legacy request instead picks GET or POST from its
     * own body.
     */
    private RequestMode cacheMode = RequestMode.GET;
    public boolean noCache = false;
    public String customUrl;
    private final Converter<ListParams, T> converter;

    @Nullable
    private final LegacyRequestInfo legacyRequest;

    /**
     * -1 means unset. build then leaves the request's paging untouched, and a LegacyRequest keeps
     * any values it read from its JSON.
     */
    @IntRange(from = -1)
    private int startIndex = -1;
    @IntRange(from = -1)
    private int limit = -1;

    private RequestBuilder(@NonNull Converter<ListParams, T> itemConverter, @Nullable LegacyRequestInfo legacyRequest) {
        connectTimeout = -1L;
        readTimeout = -1L;
        this.legacyRequest = legacyRequest;
        converter = itemConverter;
    }

    /**
     * Creates a RequestBuilder for a legacy {@link ApiRequest}
     *
     * @param legacyRequest the request to wrap, this will be used to get content from the network
     */
    @NonNull
    public static <T> RequestBuilder<T> ofLegacy(@NonNull LegacyRequestInfo legacyRequest, @NonNull Converter<ListParams, T> converter) {
        // The converter is still required, and the legacy info takes precedence over any path set
        // later.
        return new RequestBuilder<>(converter, legacyRequest);
    }

    /**
     * Creates a RequestBuilder for a brand new {@link ApiRequest}
     *
     * @param converter the converter of the request
     */
    @NonNull
    public static <T> RequestBuilder<T> of(@NonNull Converter<ListParams, T> converter) {
        // A builder created this way needs setPath before build.
        return new RequestBuilder<>(converter, null);
    }

    @NonNull
    public final RequestBuilder<T> setPaging(@IntRange(from = -1) int startIndex, @IntRange(from = -1) int limit) {
        this.startIndex = startIndex;
        this.limit = limit;
        return this;
    }

    @NonNull
    public final RequestBuilder<T> setPath(RestPath path, Object... params) {
        // Fills the pattern with String.format and takes paginated from the constant. For example,
        // ARTIST_ALBUMS with "27" gives "/artist/27/albums", paginated.
        this.path = String.format(path.pattern, params);
        this.paginated = path.paginated;
        return this;
    }

    /**
     * @return the new instance of ApiRequest
     */
    @NonNull
    public final ApiRequest<T> build() {
        Preconditions.checkNotNull(converter, "The Converter cannot be null");
        if (legacyRequest == null) {
            // Without legacy info, a missing path makes build fail here.
            Preconditions.checkNotNull((Object) path, "You must set a path if you do not have a legacy request");
            Preconditions.checkNotNull(converter, "You must set a converter (not a legacy one) for a normal request");
        } else if (TextUtils.isEmpty(path)) {
            Preconditions.checkNotNull(legacyRequest, "You must set a legacy request if you do not have a rest path");
        }
        ApiRequest<T> request;
        // For a legacy request, path, cacheMode, headers, paginated and noCache are not used.
        if (legacyRequest != null) {
            request = new LegacyRequest<>(legacyRequest, converter, cachePolicy, customUrl);
        } else {
            request = new RestRequest<>(converter, cacheMode, path, cachePolicy, headers, paginated, customUrl);
            RestRequest<T> restRequest = (RestRequest<T>) request;
            restRequest.noCache = noCache;
        }

        if (connectTimeout >= 0L) {
            request.connectTimeout = connectTimeout;
        }
        if (readTimeout >= 0L) {
            request.readTimeout = readTimeout;
        }
        // Applied after construction, so these values replace paging a LegacyRequest read from its
        // JSON.
        if (startIndex != -1) {
            request.startIndex = startIndex;
        }
        if (limit != -1) {
            request.limit = limit;
        }
        // These three are copied whether or not they were changed.
        request.useCache = useCache;
        request.priority = priority;
        request.maxRetries = maxRetries;
        return request;
    }
}
