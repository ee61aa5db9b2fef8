package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * A request for content: where it is fetched from, how it is converted and cached, and with which
 * cache policy, paging and timeouts.
 *
 * @param <T> the type of the result
 */
public abstract class Repository<T> {

    @NonNull
    public CachePolicy cachePolicy = CachePolicy.defaultPolicy();
    /** First item asked for, -1 when not paged. */
    public int startIndex = -1;
    /** Number of items asked for, -1 when not paged. */
    public int limit = -1;
    /** Timeouts in ms, -1 for the client's own. */
    public long connectTimeout = -1L;
    public long readTimeout = -1L;
    /** False keeps the result from being read from the cache. */
    public boolean useCache = true;
    public int priority;
    /** How many more times a failed network call is tried. */
    public int maxRetries;

    /** The converter turning the response into the result. */
    @NonNull
    public abstract Converter<ListParams, T> getConverter();

    @NonNull
    public abstract RequestMode getRequestMode();

    /** The path of the request, which is also its cache key. */
    @NonNull
    public abstract String getPath();

    /** The key the result is cached under: the path unless a custom one is set. */
    @Nullable
    public String getCustomUrl() {
        return getPath();
    }

    protected Object getRawKey() {
        return getPath();
    }

    /** Address of the request, without the parameters of {@link #addParams(List)}. */
    protected Uri getUri() {
        return Uri.parse(getPath());
    }

    /** The full address of the request, with its parameters. */
    @NonNull
    public String getUrl() {
        List<Pair<String, String>> params = new ArrayList<>();
        addParams(params);
        Uri.Builder builder = getUri().buildUpon();
        for (Pair<String, String> param : params) {
            builder.appendQueryParameter(param.first, param.second);
        }
        return builder.build().toString();
    }

    /** Body of a POST request, null for none. */
    @Nullable
    public RequestBody buildRequestBody() {
        return null;
    }

    /** Adds the query parameters of the request. */
    public void addParams(@NonNull List<Pair<String, String>> params) {
    }

    /** Makes the context the response is parsed with. */
    @NonNull
    public ParseContext createContext() {
        ParseContext context = new ParseContext(getCustomUrl());
        context.noCache = !useCache;
        return context;
    }

    /** Readies the request and its context before it is sent. */
    public void prepare(@NonNull ContentLoader cache, @NonNull ParseContext context) {
        context.softTtl = cachePolicy.softTtl;
        context.hardTtl = cachePolicy.hardTtl;
    }
}
