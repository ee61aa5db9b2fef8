package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Glide model loader for image models: the subclass gives the url of a model at a size (also
 * used as its cache key) and the fetcher that loads it.
 */
public abstract class BaseCoverModelLoader<T> implements StreamModelLoader<T> {
    @NonNull
    protected final Context context;

    public BaseCoverModelLoader(@NonNull Context context) {
        this.context = context;
    }

    public abstract BaseCoverFetcher createLoader(DataFetcher urlFetcher, @NonNull Object model, int width, int height);

    @Nullable
    protected abstract String buildCacheKey(@NonNull Object model, int width, int height);

    @Override
    public final DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
        String url = buildCacheKey(model, width, height);
        DataFetcher<InputStream> urlFetcher = url == null ? null : new HttpUrlFetcher(new GlideUrl(url));
        return createLoader(urlFetcher, model, width, height);
    }
}
