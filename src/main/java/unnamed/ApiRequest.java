/*
 * Base for requests that carry their own converter and can override the URL and cache policy that
 * Repository would otherwise supply.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ApiRequest<T> extends Repository<T> {

    @Nullable
    private String customUrl;
    Converter<ListParams, T> converter;

    public ApiRequest(Converter<ListParams, T> converter, @Nullable CachePolicy listener, @Nullable String customUrl) {
        this.converter = converter;
        this.customUrl = customUrl;
        // A null policy keeps whatever cachePolicy Repository already holds.
        if (listener != null) {
            this.cachePolicy = listener;
        }
    }

    @Override
    @NonNull
    public final Converter<ListParams, T> getConverter() {
        return converter;
    }

    @Override
    @Nullable
    public final String getCustomUrl() {
        // A null custom URL falls back to the URL Repository provides.
        if (customUrl == null) {
            return super.getCustomUrl();
        } else {
            return customUrl;
        }
    }
}
