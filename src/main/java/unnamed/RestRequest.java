/*
 * Sends a request for a given REST path. prepare sets the starting index and, for the first page
 * only, asks the ContentLoader for a cache checksum. addParams then appends the checksum, the
 * index, the limit and any extra parameters. The request mode and path are the ones RequestBuilder
 * supplied. noCache is copied into the context by createContext.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.garlemex.core.sponge.exceptions.CacheLoadingException;

import java.util.List;
import java.util.Map;

/**
 * Request for a REST path
 *
 * @param <T> The type of the object returned
 */
public final class RestRequest<T> extends ApiRequest<T> {

    /**
     * Package-private so RequestBuilder can set it after construction. It starts false.
     */
    boolean noCache;
    private RequestMode cacheMode;
    private String path;
    private Map<String, String> extraParams;
    private boolean cacheable;

    private String checksum = null;

    public RestRequest(@NonNull Converter<ListParams, T> converter,
                       @NonNull RequestMode cacheMode,
                       String path,
                       @Nullable CachePolicy listener,
                       @Nullable Map<String, String> params,
                       boolean paged,
                       @Nullable String customUrl) {
        super(converter, listener, customUrl);
        this.cacheMode = cacheMode;
        this.path = path;
        this.extraParams = params;
        // Copied into context.paginated in prepare.
        cacheable = paged;
        noCache = false;
    }

    @Override
    public final void prepare(@NonNull ContentLoader cache, @NonNull ParseContext context) {
        super.prepare(cache, context);
        // -1 and 0 both start parsing at 0.
        context.index = (startIndex != -1) ? startIndex : 0;

        try {
            // Only a first-page request, where startIndex is 0 or less, gets a checksum from the
            // cache key. For example, startIndex 20 sends none.
            checksum = startIndex > 0 ? null : cache.cacheKey(converter, context);
        } catch (CacheLoadingException e) {
            // If the cache key cannot be loaded, the request is sent without a checksum instead of
            // failing.
            checksum = null;
        }

        context.paginated = cacheable;
    }

    @Override
    public final void addParams(@NonNull List<Pair<String, String>> params) {
        super.addParams(params);

        // Parameters are appended in a fixed order: checksum, index, limit, then the extra
        // parameters.
        if (!TextUtils.isEmpty(checksum)) {
            params.add(new Pair<>("checksum", checksum));
        }

        // An index of 0 or -1 is omitted, so the first page carries no index.
        if (startIndex > 0) {
            params.add(new Pair<>("index", String.valueOf(startIndex)));
        }

        // A limit of 0 or less is left to the server.
        if (limit > 0) {
            params.add(new Pair<>("limit", String.valueOf(limit)));
        }

        // Added in the map's iteration order. RequestBuilder supplies a HashMap, so that order is
        // not defined.
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.add(new Pair<>(key, extraParams.get(key)));
            }
        }
    }

    @NonNull
    @Override
    public final ParseContext createContext() {
        ParseContext context = super.createContext();
        context.noCache = noCache;
        return context;
    }

    /**
     * Returns the mode from RequestBuilder, which defaults to GET.
     */
    @NonNull
    public final RequestMode getRequestMode() {
        return cacheMode;
    }

    @NonNull
    public final String getPath() {
        return path;
    }
}
